package com.xiaomi.gamecenter.channel.apkcomment.zip;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/** Slices of byte buffers that keep the byte order of the buffer they come from. */
public class BufferUtils {
    /** The bytes from {@code start} to {@code end} of the buffer; its position and limit stay. */
    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        int limit = source.limit();
        int position = source.position();
        try {
            ((Buffer) source).position(0);
            ((Buffer) source).limit(end);
            ((Buffer) source).position(start);
            return source.slice().order(source.order());
        } finally {
            ((Buffer) source).position(0);
            ((Buffer) source).limit(limit);
            ((Buffer) source).position(position);
        }
    }

    /** The next {@code size} bytes of the buffer, whose position moves past them. */
    public static ByteBuffer readSlice(ByteBuffer source, int size) {
        if (size > source.remaining()) {
            throw new BufferUnderflowException();
        }
        int end = source.position() + size;
        ByteBuffer result = slice(source, source.position(), end);
        ((Buffer) source).position(end);
        return result;
    }
}
