/*
 * Decodes an LZO1Z compressed block into a byte array as one state machine, checking input length,
 * output room and match distances as it goes. decompress hands its arguments to the static
 * decompressCore. That method reads the output capacity from the DecompressState and resets the
 * field. Before returning 0 or a negative code, it stores there the number of bytes produced.
 * Control moves between decoding steps through the integer state_next and labelled blocks. A break
 * out of lookbehindError, outputError or matchLoop lands on code that records the matching failure
 * state and leaves the main loop.
 */
package app.lzo;

import org.anarres.lzo.LzoAlgorithm;
import org.anarres.lzo.LzoConstraint;

public class Lzo1zDecompressor extends AbstractDecompressor {

    public Lzo1zDecompressor() {
        // Passes the LZO1Z algorithm and the SAFETY constraint to the parent, the same pair
        // LzoFactory maps to this class.
        super(LzoAlgorithm.LZO1Z, LzoConstraint.SAFETY);
    }

    // States: 0 next instruction, 1 copy decoded match, 2 end marker, 3 after the first literal run,
    // 4 match instruction read, 5 match done, 6 literals pending, 7 input too short,
    // 8 output too short, 9 match source outside the written output.
    // Returns 0 when the end marker closes the input exactly, otherwise a negative code.
    public static int decompressCore(byte[] src, int src_off, int src_len, byte[] dst, int dst_off, DecompressState state, Object dummy) {
        int ip = src_off;
        int ip_end = src_off + src_len;

        int op = dst_off;
        // op_end is the exclusive output limit taken from the caller's capacity, and each write
        // below is preceded by a check that op_end - op covers it.
        int op_end = dst_off + state.bytesWritten;

        int t = Integer.MIN_VALUE;
        int m_pos = Integer.MIN_VALUE;
        int state_next;

        // Cleared before decoding so that the field holds the output count, not the capacity,
        // whenever a code is returned.
        state.bytesWritten = 0;
        byte first = src[ip];

        // Distance of the previous match; short-match instructions whose offset code is 28 or more
        // reuse it instead of reading a new offset.
        int last_m_off = 0;

        // A first byte above 17 starts with a literal run of (byte - 17) bytes
        if ((first & 0xFF) > 17) {
            ip++;
            t = (first & 0xFF) - 17;
            // For example a first byte of 19 gives t = 2: fewer than 4 literals are left to the
            // trailing-literal step in matchLoop (state 6), which also reads the instruction that
            // follows them.
            if (t < 4) {
                state_next = 6;
            } else if (op_end - op < t) {
                state_next = 8;
            } else if (ip_end - ip >= t + 1) {
                // Reached only with t + 1 input bytes left, so the instruction byte after the
                // literals exists; state 3 then sends it to the post-literal decoding below.
                do {
                    dst[op++] = src[ip++];
                } while (--t > 0);
                state_next = 3;
            } else {
                state_next = 7;
            }
        } else {
            state_next = 0;
        }

        // Runs while input remains; if ip reaches ip_end, the loop ends with the current state,
        // and state 0 then maps to -7 because the end marker never came.
        loop: while (ip < ip_end) {
            lookbehindError: {
                outputError: {
                    literalRun: {
                        // State 0 reads a fresh instruction: values of 16 and up are matches
                        // handed to matchLoop as state 4, and values 0 to 15 start a literal run.
                        if (state_next == 0) {
                            int next = ip + 1;
                            t = src[ip] & 0xFF;
                            if (t >= 16) {
                                ip = next;
                                state_next = 4;
                                break literalRun;
                            }
                            literalLength: {
                                // A zero length is extended: each following zero byte adds 255 and
                                // the first non-zero byte b adds b + 15, so 00 00 05 gives t = 275
                                // and 278 literals; if the input ends among the zeros the state
                                // becomes 7.
                                if (t == 0) {
                                    while (ip_end - next >= 1) {
                                        byte b = src[next];
                                        if (b != 0) {
                                            next++;
                                            t += (b & 0xFF) + 15;
                                            break literalLength;
                                        }
                                        t += 255;
                                        next++;
                                    }
                                    ip = next;
                                    state_next = 7;
                                    break loop;
                                }
                            }
                            ip = next;
                            // The run is t + 3 literals, so an instruction byte of 1 copies 4
                            // bytes.
                            int count = t + 3;
                            if (op_end - op < count) {
                                break outputError;
                            }
                            // The input check asks for t + 4 bytes, one more than the literal
                            // count, so the next instruction byte is there to read.
                            t += 4;
                            if (ip_end - ip < t) {
                                state_next = 7;
                                break loop;
                            }
                            do {
                                dst[op++] = src[ip++];
                            } while (--count > 0);
                        } else if (state_next != 3) {
                            // State 3 skips this switch and joins the post-literal path below;
                            // states 4 and 6 go straight to matchLoop; the failure states leave
                            // the main loop.
                            switch (state_next) {
                                case 4:
                                case 6:
                                    break literalRun;
                                case 7:
                                case 8:
                                case 9:
                                    break loop;
                                default:
                                    throw new IllegalStateException("Illegal state " + state_next);
                            }
                        }

                        // Instruction after a literal run: below 16 it is a 3-byte match
                        int next = ip + 1;
                        t = src[ip] & 0xFF;
                        if (t < 16) {
                            ip += 2;
                            // Distance is (t << 6) + 1793 + (second byte >> 2); for t = 2 and a
                            // second byte of 8 it is 128 + 1793 + 2 = 1923, and the copy is 3
                            // bytes.
                            t = (t << 6) + 1793 + ((src[next] & 0xFF) >> 2);
                            m_pos = op - t;
                            // The match source must lie in the bytes this call has already
                            // written, from dst_off up to but not including op, otherwise the
                            // state becomes 9.
                            if (m_pos < dst_off || m_pos >= op) {
                                break lookbehindError;
                            }
                            if (op_end - op < 3) {
                                break outputError;
                            }
                            dst[op] = dst[m_pos];
                            dst[op + 1] = dst[m_pos + 1];
                            dst[op + 2] = dst[m_pos + 2];
                            m_pos += 2;
                            op += 3;
                            // State 5 skips the match copy in matchLoop and goes straight to the
                            // trailing-literal bits of the instruction's last byte.
                            state_next = 5;
                            last_m_off = t;
                        } else {
                            // Instructions of 16 and up are decoded in matchLoop with t still
                            // holding the byte.
                            ip = next;
                            state_next = 4;
                        }
                    }

                    // The entry state picks the step: 0 and 4 decode the instruction in t, 1
                    // copies a match already checked, 5 goes to the trailing-literal count, and 6
                    // copies t pending literals.
                    matchLoop: while (true) {
                        trailingLiterals: {
                            matchTail: {
                                matchCopy: {
                                    matchDecode: {
                                        switch (state_next) {
                                            case 0:
                                            case 4:
                                                break;
                                            case 1:
                                                break matchDecode;
                                            case 5:
                                                break matchCopy;
                                            case 6:
                                                break matchTail;
                                            default:
                                                throw new IllegalStateException("Illegal state " + state_next);
                                        }

                                        // Values 64 to 255 are short matches. Bits 5 to 7 give len
                                        // from 2 to 7, and the copy is len + 1 bytes. The low five
                                        // bits are an offset code: 28 or more reuses last_m_off,
                                        // and smaller codes read one more byte for offset (code <<
                                        // 6) + 1 + (byte >> 2). For example 0x45 gives code 5, len
                                        // 2 and a 3-byte copy.
                                        if (t >= 64) {
                                            int code = t & 0x1F;
                                            if (code >= 28) {
                                                m_pos = op - last_m_off;
                                            } else {
                                                last_m_off = (code << 6) + 1 + ((src[ip] & 0xFF) >> 2);
                                                m_pos = op - last_m_off;
                                                ip++;
                                            }
                                            int len = t >> 5;
                                            t = len - 1;
                                            if (m_pos < dst_off || m_pos >= op) {
                                                break lookbehindError;
                                            }
                                            if (op_end - op < len + 1) {
                                                break outputError;
                                            }
                                            // State 1 re-enters matchLoop to copy t + 2 = len + 1
                                            // bytes, skipping the checks just made.
                                            state_next = 1;
                                            continue matchLoop;
                                        }
                                        // Values 32 to 63: the low five bits are the length,
                                        // extended like the literal length but with b + 31 for the
                                        // final byte, and two more bytes give the offset (b0 << 6)
                                        // + 1 + (b1 >> 2).
                                        if (t >= 32) {
                                            t &= 31;
                                            matchLength: {
                                                if (t == 0) {
                                                    while (ip_end - ip >= 1) {
                                                        byte b = src[ip];
                                                        if (b != 0) {
                                                            ip++;
                                                            t += (b & 0xFF) + 31;
                                                            break matchLength;
                                                        }
                                                        t += 255;
                                                        ip++;
                                                    }
                                                    // Input ran out while reading zero bytes; breaking
                                                    // matchLoop sets state 7.
                                                    break matchLoop;
                                                }
                                            }
                                            last_m_off = ((src[ip] & 0xFF) << 6) + 1 + ((src[ip + 1] & 0xFF) >> 2);
                                            ip += 2;
                                            m_pos = op - last_m_off;
                                        } else {
                                            // Values below 16 reach here only as the instruction
                                            // after trailing literals; they copy 2 bytes from (t
                                            // << 6) + 1 + (byte >> 2) behind op.
                                            if (t < 16) {
                                                last_m_off = (t << 6) + 1 + ((src[ip] & 0xFF) >> 2);
                                                ip++;
                                                m_pos = op - last_m_off;
                                                if (m_pos < dst_off || m_pos >= op) {
                                                    break lookbehindError;
                                                }
                                                if (op_end - op < 2) {
                                                    break outputError;
                                                }
                                                dst[op] = dst[m_pos];
                                                dst[op + 1] = dst[m_pos + 1];
                                                m_pos++;
                                                op += 2;
                                                state_next = 5;
                                                t = last_m_off;
                                                continue matchLoop;
                                            }
                                            // Values 16 to 31: bit 3 moves the base back by 8 <<
                                            // 11 = 16384 bytes, and the low three bits are the
                                            // length, extended with b + 7 for the final byte.
                                            int base = op - ((t & 8) << 11);
                                            t &= 7;
                                            matchLength: {
                                                if (t == 0) {
                                                    while (ip_end - ip >= 1) {
                                                        byte b = src[ip];
                                                        if (b != 0) {
                                                            ip++;
                                                            t += (b & 0xFF) + 7;
                                                            break matchLength;
                                                        }
                                                        t += 255;
                                                        ip++;
                                                    }
                                                    break matchLoop;
                                                }
                                            }
                                            // Unlike the other forms, this offset has no + 1, so
                                            // two offset bytes that come to 0 with bit 3 clear put
                                            // m_pos exactly on op.
                                            m_pos = base - (((src[ip] & 0xFF) << 6) + ((src[ip + 1] & 0xFF) >> 2));
                                            ip += 2;
                                            // A match pointing at the current output position is the end marker
                                            if (m_pos == op) {
                                                state_next = 2;
                                                break loop;
                                            }
                                            // Real matches lose a further 16384: with bit 3 clear,
                                            // t = 17 and bytes 0x01 0x04 give a distance of 65 +
                                            // 16384 = 16449 and a 3-byte copy.
                                            m_pos -= 16384;
                                            last_m_off = op - m_pos;
                                        }
                                        // Shared checks for the 32-to-63 and 16-to-31 forms: the
                                        // source must lie between dst_off and op, and room must
                                        // remain for t + 2 bytes.
                                        if (m_pos < dst_off || m_pos >= op) {
                                            break lookbehindError;
                                        }
                                        if (op_end - op < t + 2) {
                                            break outputError;
                                        }
                                    }
                                    // Copies t + 2 bytes one at a time from earlier output; when
                                    // the distance is shorter than the length, the copy reads
                                    // bytes it has just written and so repeats a pattern.
                                    t += 2;
                                    do {
                                        dst[op++] = dst[m_pos++];
                                    } while (--t > 0);
                                }
                                // The low two bits of the last instruction byte give the trailing literal count
                                t = src[ip - 1] & 3;
                                // With no trailing literals, control returns to the main loop for
                                // a new instruction in state 0.
                                if (t == 0) {
                                    break trailingLiterals;
                                }
                            }
                            if (op_end - op < t) {
                                break outputError;
                            }
                            // Needs one byte beyond the literals for the next instruction, else
                            // the state becomes 7.
                            if (ip_end - ip < t + 1) {
                                break matchLoop;
                            }
                            do {
                                dst[op++] = src[ip++];
                            } while (--t > 0);
                            // The byte after the literals is decoded directly as a match in state
                            // 0, so here values below 16 take the 2-byte form; at the end of input
                            // the main loop ends with state 0 and the result is -7.
                            t = src[ip++] & 0xFF;
                            if (ip < ip_end) {
                                state_next = 0;
                                continue matchLoop;
                            }
                        }
                        state_next = 0;
                        continue loop;
                    }
                    // Reached by break matchLoop: input ended inside a length extension or before
                    // trailing literals and their next instruction.
                    state_next = 7;
                    break loop;
                }
                // Reached by break outputError: the next write would pass op_end.
                state_next = 8;
                break loop;
            }
            // Reached by break lookbehindError: a match source fell outside dst_off to op.
            state_next = 9;
            break loop;
        }

        switch (state_next) {
            case 0:
                state.bytesWritten = op - dst_off;
                return -7;
            case 2:
                state.bytesWritten = op - dst_off;
                // After the end marker, unread input gives -8 and a read position beyond ip_end
                // gives -4.
                if (ip == ip_end)
                    return 0;
                else if (ip < ip_end)
                    return -8;
                else
                    return -4;
            case 7:
                state.bytesWritten = op - dst_off;
                return -4;
            case 8:
                state.bytesWritten = op - dst_off;
                return -5;
            case 9:
                state.bytesWritten = op - dst_off;
                return -6;
            default:
                throw new IllegalStateException("Illegal state " + state_next);
        }
    }

    @Override
    public int decompress(byte[] src, int src_off, int src_len, byte[] dst, int dst_off, DecompressState state) {
        // Forwards to the static core, with the DecompressState carrying the capacity in and the
        // output count out.
        return decompressCore(src, src_off, src_len, dst, dst_off, state, null);
    }
}
