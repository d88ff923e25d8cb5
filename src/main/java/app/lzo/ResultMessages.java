/*
 * Declares how a decompressor turns a result code into message text.
 */
package app.lzo;

public interface ResultMessages {
    public String messageFor(int code);
}
