package crypto;

/** MT4 name of the encrypting frame cipher. */
public class RequestCipher extends SessionCrypto {
}
