// Stand-in for the app's backend server: draws the class QR code (version 1, level L, byte mode) as a PNG.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Qr {
    private static final int SIZE = 21, DATA = 19, ECC = 7;

    private final boolean[][] dark = new boolean[SIZE][SIZE];
    private final boolean[][] fixed = new boolean[SIZE][SIZE];

    /** PNG of the QR code holding text (at most 17 bytes), 8 px per module with a 4-module margin. */
    static byte[] png(String text) throws IOException {
        boolean[][] m = new Qr(text.getBytes(StandardCharsets.UTF_8)).dark;
        int scale = 8, side = (SIZE + 8) * scale;
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int my = y / scale - 4, mx = x / scale - 4;
                boolean on = my >= 0 && my < SIZE && mx >= 0 && mx < SIZE && m[my][mx];
                img.setRGB(x, y, on ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private Qr(byte[] text) {
        if (text.length > DATA - 2) {
            throw new IllegalArgumentException("QR text too long");
        }
        // data codewords: mode 0100, 8-bit length, bytes, terminator, then pad bytes EC/11
        int[] words = new int[DATA + ECC];
        words[0] = 0x40 | text.length >> 4;
        words[1] = (text.length & 0x0F) << 4;
        for (int i = 0; i < text.length; i++) {
            int b = text[i] & 0xFF;
            words[1 + i] |= b >> 4;
            words[2 + i] = (b & 0x0F) << 4;
        }
        for (int i = text.length + 2, pad = 0xEC; i < DATA; i++, pad ^= 0xEC ^ 0x11) {
            words[i] = pad;
        }
        int[] ecc = reedSolomon(words);
        System.arraycopy(ecc, 0, words, DATA, ECC);

        for (int i = 0; i < SIZE; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        finder(3, 3);
        finder(SIZE - 4, 3);
        finder(3, SIZE - 4);
        formatBits();

        int bit = 0;
        for (int right = SIZE - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < SIZE; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    int y = ((right + 1) & 2) == 0 ? SIZE - 1 - vert : vert;
                    if (!fixed[y][x] && bit < words.length * 8) {
                        // mask pattern 0: (x + y) even is inverted
                        dark[y][x] = ((words[bit >>> 3] >>> (7 - (bit & 7)) & 1) != 0) ^ ((x + y) % 2 == 0);
                        bit++;
                    }
                }
            }
        }
    }

    private void set(int x, int y, boolean on) {
        dark[y][x] = on;
        fixed[y][x] = true;
    }

    private void finder(int cx, int cy) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int d = Math.max(Math.abs(dx), Math.abs(dy)), x = cx + dx, y = cy + dy;
                if (x >= 0 && x < SIZE && y >= 0 && y < SIZE) {
                    set(x, y, d != 2 && d != 4);
                }
            }
        }
    }

    /** Level L (01) with mask 0, BCH-coded, in both copies, plus the dark module. */
    private void formatBits() {
        int data = 1 << 3, rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(8, i, bit(bits, i));
        }
        set(8, 7, bit(bits, 6));
        set(8, 8, bit(bits, 7));
        set(7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(SIZE - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(8, SIZE - 15 + i, bit(bits, i));
        }
        set(8, SIZE - 8, true);
    }

    private static boolean bit(int v, int i) {
        return (v >>> i & 1) != 0;
    }

    private static int[] reedSolomon(int[] words) {
        int[] gen = new int[ECC];
        gen[ECC - 1] = 1;
        for (int i = 0, root = 1; i < ECC; i++, root = mul(root, 2)) {
            for (int j = 0; j < ECC; j++) {
                gen[j] = mul(gen[j], root);
                if (j + 1 < ECC) {
                    gen[j] ^= gen[j + 1];
                }
            }
        }
        int[] rem = new int[ECC];
        for (int i = 0; i < DATA; i++) {
            int factor = words[i] ^ rem[0];
            System.arraycopy(rem, 1, rem, 0, ECC - 1);
            rem[ECC - 1] = 0;
            for (int j = 0; j < ECC; j++) {
                rem[j] ^= mul(gen[j], factor);
            }
        }
        return rem;
    }

    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= (y >>> i & 1) * x;
        }
        return z;
    }
}
