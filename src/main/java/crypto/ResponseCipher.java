package crypto;

/** MT4 name of the decrypting frame cipher. */
public class ResponseCipher extends CipherEngine {
}
