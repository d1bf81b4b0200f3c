/*
 * Keeps the three 32-bit keys of the traditional ZIP stream cipher. setPassword seeds the keys,
 * and getDecryptByte gives the next keystream byte. Each plaintext byte must then go through
 * updateKeys.
 */
package app.crypto;

public class ZipCryptoKeys {

    private final int[] keys = new int[3];
    private static final int[] crcTable = new int[256];

    // CRC-32 lookup table for the reflected polynomial 0xEDB88320
    static {
        for (int i = 0; i < 256; ++i) {
            int r = i;
            for (int j = 0; j < 8; ++j)
                if ((r & 1) == 1)
                    r = (r >>> 1) ^ 0xedb88320;
                else
                    r >>>= 1;
            crcTable[i] = r;
        }
    }

    public void setPassword(char[] password) {
        this.keys[0] = 305419896;
        this.keys[1] = 591751049;
        this.keys[2] = 878082192;
        // Only the low 8 bits of each char are used, so chars above 255 collide.
        for (int i = 0; i < password.length; i++)
            updateKeys((byte)(password[i] & 0xFF));
    }

    public void updateKeys(byte value) {
        this.keys[0] = crc32Update(this.keys[0], value);
        this.keys[1] += this.keys[0] & 0xFF;
        this.keys[1] = this.keys[1] * 134775813 + 1;
        this.keys[2] = crc32Update(this.keys[2], (byte)(this.keys[1] >> 24));
    }

    private int crc32Update(int crc, byte value) {
        // Masking with 0xFF undoes the byte's sign extension, which keeps the table index within 0
        // to 255.
        return crcTable[(crc ^ value) & 0xFF] ^ crc >>> 8;
    }

    public byte getDecryptByte() {
        int i = this.keys[2] | 0x2;
        return (byte)(i * (i ^ 0x1) >>> 8);
    }
}
