/*
 * Builds zip archives byte by byte for extractor tests. write lays out each entry's local header,
 * name and data, and collects a matching central directory record in a second buffer. It then
 * appends that directory and an end record pointing at it. With a password, each entry's data is
 * encrypted through ZipCryptoKeys, and flag bit 0 marks it; without one, the data is stored as is.
 */
package yd;

import app.crypto.ZipCryptoKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.CRC32;

/** Writes small zips with stored entries; with a password, entries use PKWARE encryption. */
public final class TestZips {
    private TestZips() {
    }

    public static File write(File file, Map<String, byte[]> entries, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream central = new ByteArrayOutputStream();
        int flags = password == null ? 0 : 1;
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            byte[] name = entry.getKey().getBytes(StandardCharsets.UTF_8);
            byte[] plain = entry.getValue();
            CRC32 crc32 = new CRC32();
            crc32.update(plain);
            // The CRC is taken over the plain bytes and written to both headers, encrypted or not.
            int crc = (int) crc32.getValue();
            byte[] data = password == null ? plain : encrypt(plain, password, crc);
            // The local header's offset is taken before writing it, because the central record
            // must point at it.
            int offset = out.size();
            // Pairs: signature, version 20, flags, method 0 (stored), time 0, a fixed date, CRC,
            // stored size (12 bytes larger when encrypted), plain size, name length, no extra
            // field.
            int[] local = {0x04034b50, 4, 20, 2, flags, 2, 0, 2, 0, 2, 0x21, 2, crc, 4, data.length, 4,
                    plain.length, 4, name.length, 2, 0, 2};
            put(out, local);
            out.write(name);
            out.write(data);
            put(central, new int[]{0x02014b50, 4, 20, 2, 20, 2, flags, 2, 0, 2, 0, 2, 0x21, 2, crc, 4,
                    data.length, 4, plain.length, 4, name.length, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 4, offset, 4});
            central.write(name);
        }
        // The central directory starts right after the last entry's data.
        int start = out.size();
        out.write(central.toByteArray());
        // End record: signature, disk numbers 0, entry count for this disk and in total, directory
        // size, directory offset, no comment.
        put(out, new int[]{0x06054b50, 4, 0, 2, 0, 2, entries.size(), 2, entries.size(), 2, central.size(), 4,
                start, 4, 0, 2});
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /** 12-byte header (last byte = high byte of the CRC) then the data, each byte run through the keys. */
    private static byte[] encrypt(byte[] plain, String password, int crc) {
        ZipCryptoKeys keys = new ZipCryptoKeys();
        keys.setPassword(password.toCharArray());
        byte[] data = new byte[12 + plain.length];
        for (int i = 0; i < data.length; i++) {
            // The first 11 header bytes follow the position (i*37+5); byte 11 is the CRC's top
            // byte, which a reader compares to check the password before reading the data.
            byte p = i < 11 ? (byte) (i * 37 + 5) : i == 11 ? (byte) (crc >>> 24) : plain[i - 12];
            data[i] = (byte) (p ^ keys.getDecryptByte());
            // The keys advance with the plain byte, as a decrypting reader does, so both stay in
            // step.
            keys.updateKeys(p);
        }
        return data;
    }

    /** Writes little-endian values given as (value, byte count) pairs. */
    private static void put(ByteArrayOutputStream out, int[] pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            // Bytes go out lowest first; write(int) keeps only the low 8 bits, so (0x21, 2) writes
            // 0x21 then 0x00.
            for (int b = 0; b < pairs[i + 1]; b++) out.write(pairs[i] >>> (8 * b));
        }
    }
}
