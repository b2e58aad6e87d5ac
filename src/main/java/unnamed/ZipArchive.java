/*
 * Reads a whole ZIP stream into memory and returns single entries as byte arrays, handling stored
 * and DEFLATE-compressed data. On its first call, getEntry builds a name index by walking local
 * file headers from offset 0. It then either copies stored bytes or calls inflate. inflate uses a
 * bit reader (readBits), a Huffman tree builder and a tree walker (decodeSymbol), which all share
 * inPos, bitBuffer and bitCount, so one instance must not decode two entries at once.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ZipArchive {
    /**
     * Indexed by length symbol minus 257, these give the extra bits to read and the base match
     * length. For example, symbol 266 is index 9, with base 13 plus one extra bit, so its length
     * is 13 or 14.
     */
    private static final int[] lengthExtraBits = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0, 99, 99};
    private static final int[] lengthBase = {3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258, 0, 0};
    /**
     * The same for distance codes: for example, code 6 has base 9 and 2 extra bits, covering
     * distances 9 to 12.
     */
    private static final int[] distanceExtraBits = {0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13};
    private static final int[] distanceBase = {1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193, 257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577};
    /**
     * Order in which a dynamic block header lists the 3-bit lengths of the 19 code-length symbols.
     */
    private static final int[] codeLengthOrder = {16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15};
    /**
     * inPos is the next unread byte. bitBuffer holds the current byte, and bitCount is how many of
     * its low bits are used, from 0 to 7, where 0 means a fresh byte must be loaded.
     */
    private int inPos;
    private int bitBuffer;
    private int bitCount;
    private byte[] zipData;
    /**
     * Filled on first use; maps each entry name to {data offset, compressed size, uncompressed
     * size, method, index}.
     */
    private Hashtable entries;

    /**
     * Decodes DEFLATE data from inputOffset into exactly outputLength bytes, block by block, until
     * a block with the final bit set ends. The output size comes from the ZIP header, not from the
     * stream.
     */
    private byte[] inflate(byte[] input, int inputOffset, int outputLength) {
        this.inPos = inputOffset;
        byte[] output = new byte[outputLength];
        int outPos = 0;
        this.bitCount = 0;
        this.bitBuffer = 0;

        int finalBlock;
        do {
            finalBlock = readBits(input, 1);
            int blockType = readBits(input, 2);
            if (blockType == 0) {
                // A stored block starts on a byte boundary: zeroing bitCount drops the rest of the
                // current byte, then LEN is read and the 16-bit complement after it is skipped.
                this.bitCount = 0;
                int len = readBits(input, 16);
                readBits(input, 16);
                System.arraycopy(input, this.inPos, output, outPos, len);
                this.inPos += len;
                outPos += len;
            } else {
                int[] literalTree;
                int[] distanceTree;
                if (blockType == 2) {
                    // Dynamic header counts HLIT, HDIST and HCLEN; for example, a 5-bit value of
                    // 29 gives 286 literal/length codes.
                    int numLitCodes = 257 + readBits(input, 5);
                    int numDistCodes = 1 + readBits(input, 5);
                    int numCodeLengths = 4 + readBits(input, 4);
                    byte[] codeLengths = new byte[19];
                    for (int i = 0; i < numCodeLengths; i++) {
                        codeLengths[codeLengthOrder[i]] = (byte) readBits(input, 3);
                    }
                    // One code-length tree decodes both the literal and the distance length lists,
                    // which are read back to back.
                    int[] codeLengthTree = buildHuffmanTree(codeLengths, 18);
                    literalTree = buildHuffmanTree(readCodeLengths(input, codeLengthTree, numLitCodes), numLitCodes - 1);
                    distanceTree = buildHuffmanTree(readCodeLengths(input, codeLengthTree, numDistCodes), numDistCodes - 1);
                } else {
                    // Fixed code lengths are 8 for symbols 0 to 143, 9 for 144 to 255, 7 for 256
                    // to 279 and 8 for 280 to 287; every distance code is 5 bits.
                    byte[] fixedLiteralLengths = new byte[288];
                    int i = 144;
                    while (--i >= 0) {
                        fixedLiteralLengths[i] = 8;
                    }
                    i = 256;
                    while (--i >= 144) {
                        fixedLiteralLengths[i] = 9;
                    }
                    i = 280;
                    while (--i >= 256) {
                        fixedLiteralLengths[i] = 7;
                    }
                    i = 288;
                    while (--i >= 280) {
                        fixedLiteralLengths[i] = 8;
                    }
                    literalTree = buildHuffmanTree(fixedLiteralLengths, 287);
                    byte[] fixedDistanceLengths = new byte[32];
                    i = 32;
                    while (--i >= 0) {
                        fixedDistanceLengths[i] = 5;
                    }
                    distanceTree = buildHuffmanTree(fixedDistanceLengths, 31);
                }
                int symbol;
                // A symbol below 256 is a literal byte, 256 ends the block, and above 256 is a
                // match length followed by a distance code.
                while ((symbol = decodeSymbol(input, literalTree)) != 256) {
                    if (symbol > 256) {
                        symbol -= 257;
                        int matchLength = lengthBase[symbol];
                        int extraBits = lengthExtraBits[symbol];
                        if (extraBits > 0) {
                            matchLength += readBits(input, extraBits);
                        }
                        int distanceCode = decodeSymbol(input, distanceTree);
                        int matchDistance = distanceBase[distanceCode];
                        extraBits = distanceExtraBits[distanceCode];
                        if (extraBits > 0) {
                            matchDistance += readBits(input, extraBits);
                        }
                        // When the distance is shorter than the length, source and destination
                        // overlap. The bytes from copySrc repeat with period matchDistance, so
                        // copying whole periods and doubling the period gives the same bytes as a
                        // byte-by-byte copy. For example, distance 1 and length 5 copy 1, then 2,
                        // then the last 2.
                        int copySrc = outPos - matchDistance;
                        while (matchDistance < matchLength) {
                            System.arraycopy(output, copySrc, output, outPos, matchDistance);
                            outPos += matchDistance;
                            matchLength -= matchDistance;
                            matchDistance <<= 1;
                        }
                        System.arraycopy(output, copySrc, output, outPos, matchLength);
                        outPos += matchLength;
                    } else {
                        output[outPos++] = (byte) symbol;
                    }
                }
            }
        } while (finalBlock == 0);

        return output;
    }

    /**
     * Returns the next count bits, least significant first, crossing bytes as needed. For example,
     * with bitCount 5 and count 6 it takes 3 bits from the current byte and 3 from the next,
     * leaving bitCount at 3.
     */
    private final int readBits(byte[] data, int count) {
        int value;
        if (this.bitCount == 0) {
            this.bitBuffer = data[this.inPos++] & 255;
            value = this.bitBuffer;
        } else {
            value = this.bitBuffer >> this.bitCount;
        }
        int shift = 8 - this.bitCount;
        while (shift < count) {
            this.bitBuffer = data[this.inPos++] & 255;
            value |= this.bitBuffer << shift;
            shift += 8;
        }
        this.bitCount = (this.bitCount + count) & 7;
        return value & ((1 << count) - 1);
    }

    /**
     * Walks from the root one bit at a time. nodeIndex holds a node's packed children, not its
     * index, and turns negative at a leaf, whose low 16 bits are the symbol.
     */
    private final int decodeSymbol(byte[] data, int[] tree) {
        int nodeIndex = tree[0];

        while (nodeIndex >= 0) {
            if (this.bitCount == 0) {
                this.bitBuffer = data[this.inPos++] & 255;
            }

            // A 0 bit takes the child in the high half and a 1 bit the one in the low half,
            // matching how buildHuffmanTree placed the codes.
            nodeIndex = ((this.bitBuffer & (1 << this.bitCount)) == 0)
                    ? tree[nodeIndex >> 16]   // left
                    : tree[nodeIndex & 65535]; // right

            this.bitCount = (this.bitCount + 1) & 7;
        }

        return nodeIndex & 65535;
    }

    /**
     * Expands a run-length coded list of count lengths. Symbol 16 repeats the previous length 3 to
     * 6 times, 17 writes 3 to 10 zeros and 18 writes 11 to 138 zeros; for example, 18 with extra
     * value 5 writes 16 zeros.
     */
    private final byte[] readCodeLengths(byte[] data, int[] tree, int count) {
        byte[] lengths = new byte[count];
        int index = 0;
        int previous = 0;

        while (index < count) {
            int symbol = decodeSymbol(data, tree);
            int repeat;
            if (symbol >= 16) {
                if (symbol == 16) {
                    symbol = previous;
                    repeat = 3 + readBits(data, 2);
                } else {
                    if (symbol == 17) {
                        repeat = 3 + readBits(data, 3);
                    } else {
                        repeat = 11 + readBits(data, 7);
                    }
                    symbol = 0;
                }
                while (repeat-- > 0) {
                    lengths[index++] = (byte) symbol;
                }
            } else {
                lengths[index++] = (byte) symbol;
            }
            // After a zero run the remembered length is 0, so a following 16 repeats zeros.
            previous = symbol;
        }
        return lengths;
    }

    /**
     * Builds canonical Huffman codes. It counts codes per length over the whole array, finds the
     * first code of each length, hands codes out in symbol order for symbols 0 to maxSymbol, and
     * threads each code's bits, most significant first, into a node table.
     */
    private static final int[] buildHuffmanTree(byte[] codeLengths, int maxSymbol) {
        int[] bl_count = new int[16 + 1];
        int codeLength, maxLength = codeLengths.length;
        for (int i = 0; i < maxLength; i++) {
            bl_count[codeLengths[i]]++;
        }
        // Length 0 marks an unused symbol and must not shift the first codes.
        bl_count[0] = 0;

        // next_code表示各个码长的前一个码+1<<1的值，即其第一个码
        int[] next_code = new int[16 + 1];
        int code = 0;
        for (int i = 1; i <= 16; i++) {
            // For example, lengths {2, 1, 3, 3} give first codes 0 for length 1, 2 for length 2
            // and 6 for length 3, so the four symbols get 10, 0, 110 and 111.
            code = (code + bl_count[i - 1]) << 1;
            next_code[i] = code;
        }

        // 每个结点用一个int表示左右孩子，其中int的高16位表示左孩子，低16位表示右孩子
        int[] table = new int[16 + (maxSymbol << 1)]; // 结点表，比如0为根
        // Node 0 is the root and new nodes are numbered from 1, so a zero child link means no
        // child.
        int nextFreeNode = 1;

        for (int i = 0; i <= maxSymbol; i++) {
            if ((codeLength = codeLengths[i]) != 0) {
                int codeBits = next_code[codeLength];   // 该码长的下一个可用码
                next_code[codeLength]++;

                // 按码位从高到低建立路径
                int currentNode = 0;
                int mask = 1 << (codeLength - 1);
                while (mask != 0) {
                    if ((codeBits & mask) == 0) {
                        /* 左 */
                        int child = table[currentNode] >> 16;
                        if (child == 0) {
                            /* 没有左孩子，创建左孩子为子结点 */
                            table[currentNode] = table[currentNode] | (nextFreeNode << 16);
                            currentNode = nextFreeNode++;
                        } else {
                            /* 有左孩子，当前结点转为左孩子 */
                            currentNode = child;
                        }
                    } else {
                        /* 右 */
                        int child = table[currentNode] & 65535;
                        if (child == 0) {
                            /* 没有右孩子，创建右孩子为子结点 */
                            table[currentNode] = table[currentNode] | nextFreeNode; /* 右孩子在结点的低16位上 */
                            currentNode = nextFreeNode++;
                        } else {
                            /* 有右孩子，当前结点转为右孩子 */
                            currentNode = child;
                        }
                    }
                    mask >>= 1;
                }
                // The sign bit marks a leaf, which is what stops decodeSymbol.
                table[currentNode] = 0x80000000 | i; // 表示叶子结点
            }
        }

        return table;
    }

    /**
     * Loads the whole stream up front; entries are indexed on the first getEntry call.
     */
    public ZipArchive(InputStream inputStream) throws IOException {
        this.zipData = readAll(inputStream);
        this.entries = null;
    }

    /**
     * Returns the named entry's bytes, or null when the name is not indexed or the method is
     * neither 0 (stored) nor 8 (deflated).
     */
    public final byte[] getEntry(String entryName) {
        if (this.entries == null) {
            Hashtable entryMap;
            if ((entryMap = this.entries) == null) {
                entryMap = this.entries = new Hashtable();
                int entryIndex = 0;

                int localFileHeaderOffset = 0;

                // Stops at the first four bytes that are not a local file header signature, such
                // as the start of the central directory.
                while (readLittleEndian(this.zipData, (localFileHeaderOffset), 4) == 0x04034B50) {
                    // Header offsets: method at 8, compressed size at 18, uncompressed size at 22,
                    // name and extra lengths at 26 and 28, and the name at 30.
                    localFileHeaderOffset = localFileHeaderOffset + 8;

                    int compressionMethod = readLittleEndian(this.zipData, (localFileHeaderOffset), 2);
                    localFileHeaderOffset += 4 + 6;
                    int compressedSize = readLittleEndian(this.zipData, (localFileHeaderOffset), 4);
                    localFileHeaderOffset += 4;
                    int uncompressedSize = readLittleEndian(this.zipData, (localFileHeaderOffset), 4);
                    localFileHeaderOffset += 4;
                    int fileNameLength = readLittleEndian(this.zipData, (localFileHeaderOffset), 2);
                    localFileHeaderOffset += 2;
                    int extraFieldLength = readLittleEndian(this.zipData, (localFileHeaderOffset), 2);
                    localFileHeaderOffset += 2;
                    // The name is decoded with the platform default charset.
                    String fileName = new String(this.zipData, (localFileHeaderOffset), (fileNameLength));
                    localFileHeaderOffset = (localFileHeaderOffset + (fileNameLength + extraFieldLength));

                    entryMap.put(fileName, new int[]{localFileHeaderOffset, compressedSize, uncompressedSize, compressionMethod, entryIndex++});

                    // The next header is taken to follow the data directly, so the walk depends on
                    // the compressed size in each local header.
                    localFileHeaderOffset += compressedSize;
                }
            }

            Vector entryNames = new Vector(entryMap.size());
            Enumeration keyEnumeration = entryMap.keys();

            while (keyEnumeration.hasMoreElements()) {
                entryNames.addElement(keyEnumeration.nextElement());
            }
        }

        int[] entryInfo;
        if ((entryInfo = (int[]) this.entries.get(entryName)) == null) {
            return null;
        } else {
            byte[] entryData;
            // A zero compressed size gives an empty array without reading any data.
            if (entryInfo[1] == 0) {
                entryData = new byte[0];
            } else if (entryInfo[3] == 0) {
                entryData = new byte[entryInfo[2]];
                System.arraycopy(this.zipData, entryInfo[0], entryData, 0, entryInfo[2]);
            } else if (entryInfo[3] == 8) {
                entryData = inflate(this.zipData, (entryInfo[0]), entryInfo[2]);
            } else {
                return null;
            }
            return entryData;
        }
    }

    /**
     * Assembles byteCount bytes from byteOffset, least significant first; for example, bytes 50 4B
     * 03 04 give 0x04034B50.
     */
    private static final int readLittleEndian(byte[] data, int byteOffset, int byteCount) {
        int value = 0;
        int shift = 0;
        int end = byteOffset + byteCount;
        int pos = byteOffset;

        for (; pos < end; shift += 8) {
            value |= (data[pos] & 0xFF) << shift;
            ++pos;
        }

        return value;
    }

    /* 从输入流读取所有字节 */
    private static final byte[] readAll(InputStream stream) throws IOException {
        // Reads 10000-byte chunks until read returns 0 or -1, then returns everything gathered.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[10000];

        for (int bytesRead = stream.read(chunk); bytesRead > 0; bytesRead = stream.read(chunk)) {
            buffer.write(chunk, 0, bytesRead);
        }

        return buffer.toByteArray();
    }
}
