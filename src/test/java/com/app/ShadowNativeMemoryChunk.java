/*
 * Keeps Fresco's memory chunks as Java byte arrays in a map sorted by a base number, which is
 * handed out as the chunk's address. Each call that takes an address finds the chunk with the
 * greatest base at or below it and uses the difference as the index into its array. Every method
 * locks the class, since all share the map and the counter.
 */
package com.app;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Robolectric loads no native library of Fresco's: the memory chunks that Fresco keeps downloaded images in
 * live on the Java heap under this host. An address is a chunk's base plus an offset into it.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {

    private static final TreeMap<Long, byte[]> CHUNKS = new TreeMap<>();
    /**
     * Bases start at 2^32 and step by 2^32, far more than any int-sized array, so address ranges
     * of chunks never overlap.
     */
    private static long sNextBase = 1L << 32;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long base = sNextBase;
        sNextBase += 1L << 32;
        CHUNKS.put(base, new byte[size]);
        return base;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        CHUNKS.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        // For an address 2^33 + 10 the floor entry is the chunk at 2^33 and the copy starts at
        // index 10.
        Map.Entry<Long, byte[]> chunk = CHUNKS.floorEntry(address);
        System.arraycopy(chunk.getValue(), (int) (address - chunk.getKey()), array, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = CHUNKS.floorEntry(address);
        System.arraycopy(array, offset, chunk.getValue(), (int) (address - chunk.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long destination, long source, int count) {
        Map.Entry<Long, byte[]> to = CHUNKS.floorEntry(destination);
        Map.Entry<Long, byte[]> from = CHUNKS.floorEntry(source);
        // Source and destination are looked up separately, so a copy may run between two chunks.
        System.arraycopy(from.getValue(), (int) (source - from.getKey()), to.getValue(), (int) (destination - to.getKey()), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> chunk = CHUNKS.floorEntry(address);
        return chunk.getValue()[(int) (address - chunk.getKey())];
    }
}
