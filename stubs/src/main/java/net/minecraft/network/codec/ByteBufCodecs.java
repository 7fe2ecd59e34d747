// Stand-in of the game's basic stream codecs over a Netty byte buffer (variable-length numbers,
// length-prefixed UTF-8 strings).
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
    private ByteBufCodecs() {
    }

    public static final StreamCodec<ByteBuf, Long> VAR_LONG = new StreamCodec<>() {
        public Long decode(ByteBuf buf) {
            long v = 0;
            // No length cap here: the game's reader throws after ten bytes.
            for (int decalage = 0; ; decalage += 7) {
                byte b = buf.readByte();
                v |= (long) (b & 0x7F) << decalage;
                if ((b & 0x80) == 0) return v;
            }
        }

        public void encode(ByteBuf buf, Long value) {
            long v = value;
            while ((v & ~0x7FL) != 0) {
                buf.writeByte((int) (v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buf.writeByte((int) v);
        }
    };

    public static final StreamCodec<ByteBuf, Integer> VAR_INT =
            VAR_LONG.map(l -> (int) (long) l, i -> (long) i & 0xFFFFFFFFL);

    public static StreamCodec<ByteBuf, String> stringUtf8(int max) {
        return new StreamCodec<>() {
            // No length checks on read here, unlike the game, which refuses strings longer than
            // the limit.
            public String decode(ByteBuf buf) {
                int n = VAR_INT.decode(buf);
                return buf.readCharSequence(n, StandardCharsets.UTF_8).toString();
            }

            public void encode(ByteBuf buf, String value) {
                if (value.length() > max) throw new IllegalArgumentException("String too big (" + value.length() + " > " + max + ")");
                byte[] octets = value.getBytes(StandardCharsets.UTF_8);
                VAR_INT.encode(buf, octets.length);
                buf.writeBytes(octets);
            }
        };
    }
}
