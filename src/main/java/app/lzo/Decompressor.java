package app.lzo;

/**
 * The return value carries only the status. The byte count comes back through the state object.
 */
public interface Decompressor extends ResultMessages {

    /**
     * Decompresses the block of bytes starting at <code>src_off</code>
     * with length <code>src_len</code> into <code>dst</code> starting at
     * <code>dst_off</code>.
     *
     * @param src     The compressed input buffer.
     * @param src_off The offset in the <code>src</code> buffer to start at.
     * @param src_len The number of bytes to read.
     * @param dst     The buffer to write the decompressed data to.
     * @param dst_off The offset in the <code>dst</code> buffer to start at.
     * @param dict    On entry, the space available in <code>dst</code> from
     *                <code>dst_off</code>; on return, the number of bytes written.
     * @return 0 on success, otherwise a negative error code.
     */
    public int decompress(byte[] src, int src_off, int src_len, byte[] dst, int dst_off, DecompressState dict);

}
