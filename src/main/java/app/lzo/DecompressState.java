package app.lzo;

public class DecompressState {

    /**
     * On entry to a decompress call, the space available in the output buffer;
     * on return, the number of bytes written to it.
     */
    public int bytesWritten;

    public DecompressState() {
    }

    /**
     * Set the output capacity here before calling decompress. The call overwrites it with the
     * count of bytes written.
     */
    public DecompressState(int bytesWritten) {
        this.bytesWritten = bytesWritten;
    }

    @Override
    public String toString() {
        return String.valueOf(bytesWritten);
    }
}
