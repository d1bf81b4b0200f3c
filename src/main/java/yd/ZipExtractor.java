/*
 * Reads a zip archive through a RandomAccessFile. It finds the end record, walks the central
 * directory entries in order, and for each file seeks past its local header to the stored bytes.
 * Encrypted data goes through decrypt and compressed data through inflate, and the result is
 * written only after its CRC-32 matches the directory's. All numbers are read little-endian, and
 * the first failing entry throws, which leaves the entries before it already written.
 */
package yd;

import app.crypto.ZipCryptoKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

/**
 * Unpacks a zip file into a folder, entry by entry from the central directory. Entries that are
 * encrypted with the traditional PKWARE scheme are decrypted with the given password; a wrong
 * password throws a ZipException for that entry and stops the extraction.
 */
public class ZipExtractor {

    public static void extract(String zipPath, String destPath, String password) throws IOException {
        File dest = new File(destPath);
        try (RandomAccessFile zip = new RandomAccessFile(zipPath, "r")) {
            long end = findEndOfCentralDirectory(zip);
            // In the end record, offset 10 holds the total entry count and offset 16 holds the
            // start offset of the central directory.
            zip.seek(end + 10);
            int count = readShort(zip);
            zip.seek(end + 16);
            // Masking with 0xFFFFFFFFL reads the 32-bit field as unsigned, so values above 2 GB do
            // not turn negative.
            long entry = readInt(zip) & 0xFFFFFFFFL;
            for (int i = 0; i < count; i++) {
                zip.seek(entry);
                if (readInt(zip) != 0x02014b50) throw new ZipException("Bad central directory entry");
                // Offset 8 starts the flags, followed by the method, modification time, the
                // skipped date, the CRC, both sizes, and the name, extra and comment lengths.
                zip.seek(entry + 8);
                int flags = readShort(zip);
                int method = readShort(zip);
                int modTime = readShort(zip);
                zip.skipBytes(2);
                int crc = readInt(zip);
                long compressedSize = readInt(zip) & 0xFFFFFFFFL;
                long size = readInt(zip) & 0xFFFFFFFFL;
                int nameLength = readShort(zip);
                int extraLength = readShort(zip);
                int commentLength = readShort(zip);
                // The local header offset sits at 42, and the name follows directly after the
                // 46-byte fixed part.
                zip.seek(entry + 42);
                long localHeader = readInt(zip) & 0xFFFFFFFFL;
                byte[] nameBytes = new byte[nameLength];
                zip.readFully(nameBytes);
                // Flag bit 11 marks a UTF-8 name; otherwise the name is decoded as code page 437.
                String name = new String(nameBytes, (flags & 0x800) != 0 ? "UTF-8" : "Cp437");
                // The next record starts after the 46 fixed bytes and the three variable fields,
                // e.g. 46 + 9 + 0 + 0 = 55 bytes on for a 9-byte name.
                entry += 46 + nameLength + extraLength + commentLength;

                File out = new File(dest, name);
                // A name ending in a slash is a directory entry, which is created and carries no
                // data.
                if (name.endsWith("/")) {
                    out.mkdirs();
                    continue;
                }
                // The local header's own name and extra lengths can differ from the central ones,
                // so they are reread at offsets 26 and 28 to find where the data begins after the
                // 30 fixed bytes.
                zip.seek(localHeader + 26);
                int localName = readShort(zip);
                int localExtra = readShort(zip);
                zip.seek(localHeader + 30 + localName + localExtra);
                byte[] data = new byte[(int) compressedSize];
                zip.readFully(data);
                // Flag bit 0 marks an encrypted entry. The check byte is the high byte of the
                // modification time when bit 3 (a trailing data descriptor) is set, and the high
                // byte of the CRC otherwise.
                if ((flags & 1) != 0) {
                    data = decrypt(data, password, (flags & 8) != 0 ? modTime >>> 8 : crc >>> 24);
                }
                byte[] content = method == 0 ? data : inflate(data, size);
                CRC32 check = new CRC32();
                check.update(content);
                // The cast cuts the CRC32 value to 32 bits so it compares with the signed int read
                // from the directory, e.g. 0xFFFFFFFF is -1 on both sides.
                if ((int) check.getValue() != crc) throw new ZipException("CRC mismatch (wrong password?): " + name);
                // Parent folders are made here because a file entry can come before, or without,
                // an entry for its directory.
                out.getParentFile().mkdirs();
                try (OutputStream stream = new FileOutputStream(out)) {
                    stream.write(content);
                }
            }
        }
    }

    /** Removes the 12-byte encryption header, checking its last byte against the expected one. */
    private static byte[] decrypt(byte[] data, String password, int checkByte) throws ZipException {
        // Every encrypted entry starts with a 12-byte header, so shorter data cannot be valid.
        if (data.length < 12) throw new ZipException("Encrypted entry too short");
        ZipCryptoKeys keys = new ZipCryptoKeys();
        keys.setPassword(password == null ? new char[0] : password.toCharArray());
        byte[] plain = new byte[data.length];
        // Each cipher byte is XORed with the current key byte, and the resulting plain byte then
        // updates the keys, so the bytes must be processed in order.
        for (int i = 0; i < data.length; i++) {
            plain[i] = (byte) (data[i] ^ keys.getDecryptByte());
            keys.updateKeys(plain[i]);
        }
        // Only the last header byte is checked, so a wrong password can get past this test and
        // then fail the CRC check instead.
        if ((plain[11] & 0xFF) != (checkByte & 0xFF)) throw new ZipException("Wrong password");
        byte[] content = new byte[data.length - 12];
        System.arraycopy(plain, 12, content, 0, content.length);
        return content;
    }

    private static byte[] inflate(byte[] data, long size) throws ZipException {
        // Passing true reads raw deflate data, the form a zip stores, with no zlib header or
        // trailer.
        Inflater inflater = new Inflater(true);
        inflater.setInput(data);
        byte[] content = new byte[(int) size];
        try {
            int done = 0;
            while (done < content.length && !inflater.finished()) {
                int n = inflater.inflate(content, done, content.length - done);
                // Zero output while the inflater needs more input or a dictionary means the data
                // ran out early, and the check after the loop reports that as truncated.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                done += n;
            }
            if (done != content.length) throw new ZipException("Truncated entry");
        } catch (DataFormatException e) {
            throw new ZipException("Bad compressed data: " + e.getMessage());
        } finally {
            // end frees the inflater's native memory on every path, including failures.
            inflater.end();
        }
        return content;
    }

    private static long findEndOfCentralDirectory(RandomAccessFile zip) throws IOException {
        // The end record is 22 bytes, followed by a comment of up to 65535 bytes, so the search
        // steps back from length - 22; a 100-byte file with no comment matches at 78.
        for (long at = zip.length() - 22; at >= Math.max(0, zip.length() - 22 - 65535); at--) {
            zip.seek(at);
            if (readInt(zip) == 0x06054b50) return at;
        }
        throw new ZipException("Not a zip file");
    }

    private static int readShort(RandomAccessFile in) throws IOException {
        // Little-endian: the bytes 0x50 then 0x4B give 0x4B50, and readInt joins two such halves
        // in the same way.
        return in.readUnsignedByte() | in.readUnsignedByte() << 8;
    }

    private static int readInt(RandomAccessFile in) throws IOException {
        return readShort(in) | readShort(in) << 16;
    }
}
