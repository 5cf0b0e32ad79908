/*
 * Holds an intercepted call until another thread releases it, then lets it proceed and records the
 * response. In a(), the interceptor sets p, q and r on the shared fxn under its monitor l, wakes
 * threads waiting on l, and then blocks on that monitor until signal() sets done. Only then does
 * it pass the request, possibly replaced through an fxq, to chain.a, and it stores the response in
 * callState.o under the same lock. The nested Settings message keeps scalar, repeated and string
 * fields whose constructor values are the wire defaults that writeTo and computeSerializedSize
 * leave out. Its mergeFromStream reads tags until 0 or a tag storeUnknownField declines, appending
 * repeated fields and sending bad enum values to unknown field data.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;

/**
 * done is not cleared by any method here, so once signal() has run, later passes through a() on
 * the same instance do not block.
 */
public final class WaitInterceptor implements fts {

    /**
     * Shared with other threads; every field of it that this class writes is written while holding
     * callState.l, the monitor that a() waits on.
     */
    public fxn callState;
    /**
     * latch, startTime and endTime are set only by the package-private constructor, to a one-count
     * latch and -1; the public constructor leaves them null and 0.
     */
    public CountDownLatch latch;
    public long startTime;
    public long endTime;
    /**
     * Set by signal() and tested by a() under the same lock, so a signal sent before a() starts
     * waiting is not lost: a() then skips wait() entirely.
     */
    public boolean done;

    /**
     * callState stays null here, so it must be assigned before signal() or a() runs, since both
     * lock callState.l.
     */
    WaitInterceptor() {
        latch = new CountDownLatch(1);
        startTime = -1;
        endTime = -1;
    }

    /**
     * Only callState is set; done starts false, so the first pass through a() waits for signal().
     */
    public WaitInterceptor(fxn callState) {
        this.callState = callState;
    }

    /**
     * Setting done while holding l makes the change visible to the waiter in a(); notifyAll wakes
     * every waiter on l, whereas notify could hand the single wakeup to another waiter and leave
     * a() blocked.
     */
    public final void signal() {
        synchronized (callState.l) {
            done = true;
            callState.l.notifyAll();
        }
    }

    @Override
    public final fuf a(ftt chain)
            throws IOException {
        fub request = chain.f;
        // callState.i is read once into a local, so both calls use the same reference even if
        // another thread changes the field meanwhile; these calls run before callState.l is taken.
        if (callState.i != null) {
            fup connection = callState.i;
            request.a.a();
            connection.a();
        }

        synchronized (callState.l) {
            // p, q and r are set and notifyAll is called before waiting, so a thread watching l
            // sees the chain's values while this thread is still held; wait() then releases l so
            // that thread and signal() can take it.
            callState.p = false;
            callState.q = chain.d.a().b;
            callState.r = chain.d.b();
            callState.l.notifyAll();
            // Blocks until signal() is called
            try {
                // The loop re-tests done after every wakeup: another notifyAll on l, or a spurious
                // wakeup, returns from wait() with done still false, and the thread waits again.
                while (!done) {
                    callState.l.wait();
                }
            } catch (InterruptedException e) {
                // wait() clears the interrupt flag when it throws; the interruption reaches the
                // caller only as an InterruptedIOException, which fits the IOException in the
                // throws clause, and the request is never sent.
                throw new InterruptedIOException();
            }
        }

        // If request.d is an fxq, its a() is handed the request and the result is sent instead;
        // this happens only after the release, so the replacement sees state set while the call
        // was held.
        request = request.d instanceof fxq
                ? ((fxq) request.d).a(request)
                : request;

        // Runs outside the monitor, so signal() and other threads can take callState.l while the
        // call is in progress.
        fuf response = chain.a(request);

        synchronized (callState.l) {
            // o and the fxn.a call, which takes values read from the response, happen under one
            // hold of l, so a thread that reads under l sees both or neither.
            callState.o = response;
            fxn.a(callState, response.a.a.a());
        }

        return response;
    }

    /**
     * Message in protobuf wire format. A field is written only when it differs from its
     * constructor default, so a fresh instance encodes nothing beyond unknown field data. The
     * defaults in the constructor, writeTo, computeSerializedSize and mergeFrom must stay in step.
     */
    public static final class Settings extends ExtendableMessage
            implements Cloneable {

        static {
            fom.a(Settings.class, 361372642);
        }

        public int maxRecords;
        public int offset;
        public float alpha;
        public float beta;
        public int limit;
        public float gamma;
        public int window;
        public float delta;
        public float epsilon;
        public float decayA;
        public float decayB;
        public float decayC;
        public boolean verbose;
        public boolean strict;
        public int depth;
        public boolean debug;
        public int level;
        /**
         * Field 13: written unpacked, one tag per element, but read in unpacked (tag 104) or
         * packed (tag 106) form; each merge appends to the elements already held.
         */
        public int[] indexes;
        public int mode;
        public int responseType;
        public int scoreType;
        public boolean active;
        /**
         * Field 21: merges append; null entries stay in the array but are not written, so they do
         * not survive a round trip.
         */
        public String[] names;
        /**
         * Field 24: null and "" are both left out of the wire form, so either decodes into a fresh
         * instance as the constructor's "".
         */
        public String label;
        public int count;
        public int shift;
        public int bucketSize;
        public int maxBytes;

        /**
         * The arrays start as the library's shared zero-length arrays, so the write and size loops
         * see length 0 and copy() leaves them shared; the other values are the defaults repeated
         * in writeTo and computeSerializedSize.
         */
        public Settings() {
            maxRecords = 100000;
            offset = 0;
            alpha = 25.0f;
            beta = 0.0f;
            limit = 100;
            gamma = 35.0f;
            window = 100;
            delta = 5.0f;
            epsilon = 0.0f;
            decayA = 0.0693147f;
            decayB = 0.0693147f;
            decayC = 0.0f;
            verbose = true;
            strict = true;
            depth = 50;
            debug = false;
            level = 1;
            indexes = WireFormatNano.EMPTY_INT_ARRAY;
            mode = 0;
            responseType = 0;
            scoreType = 0;
            active = true;
            names = WireFormatNano.EMPTY_STRING_ARRAY;
            label = "";
            count = 0;
            shift = 0;
            bucketSize = 16;
            maxBytes = 1048576;

            unknownFieldData = null;
            cachedSize = -1;
        }

        /**
         * super.copyMessage() copies the fields, then non-empty arrays are cloned so that changing
         * the copy's arrays cannot reach this instance. A zero-length array has no elements to
         * change, so it stays shared.
         */
        public final Settings copy() {
            try {
                Settings copy = (Settings) super.copyMessage();

                if (indexes != null && indexes.length > 0) {
                    copy.indexes = indexes.clone();
                }

                if (names != null && names.length > 0) {
                    copy.names = names.clone();
                }

                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (!(o instanceof Settings)) {
                return false;
            }

            Settings that = (Settings) o;
            // Fields compare in declaration order, floats by raw bits (NaN equals NaN, 0.0f
            // differs from -0.0f), and arrays by element through InternalNano; hashCode folds the
            // same fields in the same order.
            return maxRecords == that.maxRecords
                    && offset == that.offset
                    && Float.floatToIntBits(alpha) == Float.floatToIntBits(that.alpha)
                    && Float.floatToIntBits(beta) == Float.floatToIntBits(that.beta)
                    && limit == that.limit
                    && Float.floatToIntBits(gamma) == Float.floatToIntBits(that.gamma)
                    && window == that.window
                    && Float.floatToIntBits(delta) == Float.floatToIntBits(that.delta)
                    && Float.floatToIntBits(epsilon) == Float.floatToIntBits(that.epsilon)
                    && Float.floatToIntBits(decayA) == Float.floatToIntBits(that.decayA)
                    && Float.floatToIntBits(decayB) == Float.floatToIntBits(that.decayB)
                    && Float.floatToIntBits(decayC) == Float.floatToIntBits(that.decayC)
                    && verbose == that.verbose
                    && strict == that.strict
                    && depth == that.depth
                    && debug == that.debug
                    && level == that.level
                    && InternalNano.equals(indexes, that.indexes)
                    && mode == that.mode
                    && responseType == that.responseType
                    && scoreType == that.scoreType
                    && active == that.active
                    && InternalNano.equals(names, that.names)
                    && (label == null ? that.label == null : label.equals(that.label))
                    && count == that.count
                    && shift == that.shift
                    && bucketSize == that.bucketSize
                    && maxBytes == that.maxBytes
                    && ((unknownFieldData == null || unknownFieldData.a())
                    ? (that.unknownFieldData == null || that.unknownFieldData.a())
                    : unknownFieldData.equals(that.unknownFieldData));
        }

        @Override
        public final int hashCode() {
            // Seeded with the class name hash plus 527 (17 * 31); each field then adds to 31 times
            // the running value, with booleans as 1231 or 1237.
            int result = getClass().getName().hashCode() + 527;
            result = 31 * result + maxRecords;
            result = 31 * result + offset;
            result = 31 * result + Float.floatToIntBits(alpha);
            result = 31 * result + Float.floatToIntBits(beta);
            result = 31 * result + limit;
            result = 31 * result + Float.floatToIntBits(gamma);
            result = 31 * result + window;
            result = 31 * result + Float.floatToIntBits(delta);
            result = 31 * result + Float.floatToIntBits(epsilon);
            result = 31 * result + Float.floatToIntBits(decayA);
            result = 31 * result + Float.floatToIntBits(decayB);
            result = 31 * result + Float.floatToIntBits(decayC);
            result = 31 * result + (verbose ? 1231 : 1237);
            result = 31 * result + (strict ? 1231 : 1237);
            result = 31 * result + depth;
            result = 31 * result + (debug ? 1231 : 1237);
            result = 31 * result + level;
            result = 31 * result + InternalNano.hashCode(indexes);
            result = 31 * result + mode;
            result = 31 * result + responseType;
            result = 31 * result + scoreType;
            result = 31 * result + (active ? 1231 : 1237);
            result = 31 * result + InternalNano.hashCode(names);
            result = 31 * result + ((label == null) ? 0 : label.hashCode());
            result = 31 * result + count;
            result = 31 * result + shift;
            result = 31 * result + bucketSize;
            result = 31 * result + maxBytes;

            // Unknown field data counts only when non-null with a() false, the same case in which
            // equals compares it.
            result = 31 * result + (unknownFieldData != null && !unknownFieldData.a() ? unknownFieldData.hashCode() : 0);

            return result;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
            // Writes in field-number order, not declaration order: maxRecords is 1, gamma 20,
            // offset 23, beta 31 and limit 32. A value equal to its constructor default is
            // skipped, so a fresh Settings writes nothing of its own.
            if (maxRecords != 100000) {
                output.writeInt32(1, maxRecords);
            }
            if (Float.floatToIntBits(alpha) != Float.floatToIntBits(25.0f)) {
                output.writeFloat(2, alpha);
            }
            if (window != 100) {
                output.writeInt32(3, window);
            }
            if (Float.floatToIntBits(delta) != Float.floatToIntBits(5.0f)) {
                output.writeFloat(4, delta);
            }
            if (Float.floatToIntBits(decayA) != Float.floatToIntBits(0.0693147f)) {
                output.writeFloat(5, decayA);
            }
            if (Float.floatToIntBits(decayB) != Float.floatToIntBits(0.0693147f)) {
                output.writeFloat(6, decayB);
            }
            if (Float.floatToIntBits(decayC) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(7, decayC);
            }
            if (verbose != true) {
                output.writeBool(8, verbose);
            }
            if (strict != true) {
                output.writeBool(9, strict);
            }
            if (depth != 50) {
                output.writeInt32(10, depth);
            }
            if (debug != false) {
                output.writeBool(11, debug);
            }
            if (level != 1) {
                output.writeInt32(12, level);
            }
            // One tag-and-value pair per element: indexes [3, 7] writes tag 104 then 3, then tag
            // 104 then 7.
            if (indexes != null && indexes.length > 0) {
                for (int element : indexes) {
                    output.writeInt32(13, element);
                }
            }
            if (mode != 0) {
                output.writeInt32(14, mode);
            }
            if (responseType != 0) {
                output.writeInt32(15, responseType);
            }
            if (scoreType != 0) {
                output.writeInt32(16, scoreType);
            }
            if (Float.floatToIntBits(gamma) != Float.floatToIntBits(35.0f)) {
                output.writeFloat(20, gamma);
            }
            if (names != null && names.length > 0) {
                for (String element : names) {
                    // Null entries are skipped, here and in computeSerializedSize() alike.
                    if (element != null) {
                        output.writeString(21, element);
                    }
                }
            }
            if (offset != 0) {
                output.writeInt32(23, offset);
            }
            // Both null and "" skip the field, matching the test in computeSerializedSize.
            if (label != null && !label.equals("")) {
                output.writeString(24, label);
            }
            if (count != 0) {
                output.writeInt32(25, count);
            }
            if (active != true) {
                output.writeBool(26, active);
            }
            if (shift != 0) {
                output.writeInt32(27, shift);
            }
            if (bucketSize != 16) {
                output.writeInt32(28, bucketSize);
            }
            if (maxBytes != 1048576) {
                output.writeInt32(29, maxBytes);
            }
            if (Float.floatToIntBits(epsilon) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(30, epsilon);
            }
            if (Float.floatToIntBits(beta) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(31, beta);
            }
            if (limit != 100) {
                output.writeInt32(32, limit);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int length = super.computeSerializedSize();

            if (maxRecords != 100000) {
                // Each branch must add exactly what the matching writeTo branch writes. Field
                // numbers up to 15 have one-byte tags, 16 and above two: gamma (20) costs 2 + 4 =
                // 6 bytes, and a maxRecords of 5 costs 1 + 1.
                length += CodedOutputStream.computeInt32Size(1, maxRecords);
            }
            if (Float.floatToIntBits(alpha) != Float.floatToIntBits(25.0f)) {
                length += CodedOutputStream.computeTagSize(2) + 4;
            }
            if (window != 100) {
                length += CodedOutputStream.computeInt32Size(3, window);
            }
            if (Float.floatToIntBits(delta) != Float.floatToIntBits(5.0f)) {
                length += CodedOutputStream.computeTagSize(4) + 4;
            }
            if (Float.floatToIntBits(decayA) != Float.floatToIntBits(0.0693147f)) {
                length += CodedOutputStream.computeTagSize(5) + 4;
            }
            if (Float.floatToIntBits(decayB) != Float.floatToIntBits(0.0693147f)) {
                length += CodedOutputStream.computeTagSize(6) + 4;
            }
            if (Float.floatToIntBits(decayC) != Float.floatToIntBits(0.0f)) {
                length += CodedOutputStream.computeTagSize(7) + 4;
            }
            if (verbose != true) {
                length += CodedOutputStream.computeTagSize(8) + 1;
            }
            if (strict != true) {
                length += CodedOutputStream.computeTagSize(9) + 1;
            }
            if (depth != 50) {
                length += CodedOutputStream.computeInt32Size(10, depth);
            }
            if (debug != false) {
                length += CodedOutputStream.computeTagSize(11) + 1;
            }
            if (level != 1) {
                length += CodedOutputStream.computeInt32Size(12, level);
            }
            if (indexes != null && indexes.length > 0) {
                int dataSize = 0;
                for (int element : indexes) {
                    dataSize += CodedOutputStream.computeInt32SizeNoTag(element);
                }
                // Tag 104 fits in one byte, so each element adds 1: indexes [1, 300] gives varints
                // of 1 and 2 bytes, i.e. 3 bytes of data plus 2 tags, 5 in all.
                length += dataSize + 1 * indexes.length;
            }
            if (mode != 0) {
                length += CodedOutputStream.computeInt32Size(14, mode);
            }
            if (responseType != 0) {
                length += CodedOutputStream.computeInt32Size(15, responseType);
            }
            if (scoreType != 0) {
                length += CodedOutputStream.computeInt32Size(16, scoreType);
            }
            if (Float.floatToIntBits(gamma) != Float.floatToIntBits(35.0f)) {
                length += CodedOutputStream.computeTagSize(20) + 4;
            }
            if (names != null && names.length > 0) {
                int dataSize = 0;
                int fieldCount = 0;
                for (String element : names) {
                    if (element != null) {
                        fieldCount++;
                        dataSize += CodedOutputStream.computeStringSizeNoTag(element);
                    }
                }
                // Tag 170 needs two varint bytes, so each written name adds 2, and only non-null
                // entries count, as in writeTo. For {"ab", null}: 1 length byte + 2 chars + 2 tag
                // bytes = 5.
                length += dataSize + 2 * fieldCount;
            }
            if (offset != 0) {
                length += CodedOutputStream.computeInt32Size(23, offset);
            }
            if (label != null && !label.equals("")) {
                length += CodedOutputStream.computeStringSize(24, label);
            }
            if (count != 0) {
                length += CodedOutputStream.computeInt32Size(25, count);
            }
            if (active != true) {
                length += CodedOutputStream.computeTagSize(26) + 1;
            }
            if (shift != 0) {
                length += CodedOutputStream.computeInt32Size(27, shift);
            }
            if (bucketSize != 16) {
                length += CodedOutputStream.computeInt32Size(28, bucketSize);
            }
            if (maxBytes != 1048576) {
                length += CodedOutputStream.computeInt32Size(29, maxBytes);
            }
            if (Float.floatToIntBits(epsilon) != Float.floatToIntBits(0.0f)) {
                length += CodedOutputStream.computeTagSize(30) + 4;
            }
            if (Float.floatToIntBits(beta) != Float.floatToIntBits(0.0f)) {
                length += CodedOutputStream.computeTagSize(31) + 4;
            }
            if (limit != 100) {
                // Field 32 is the highest here; its tag 256 also takes two bytes inside
                // computeInt32Size.
                length += CodedOutputStream.computeInt32Size(32, limit);
            }

            return length;
        }

        private final Settings mergeFromStream(CodedInputStream input) {
            while (true) {
                // Tags decode as field number << 3 | wire type: 8 is field 1 as a varint, 21 is
                // field 2 as fixed32, 165 is field 20 as fixed32, and 256 is field 32 as a varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        maxRecords = input.readInt32();
                        break;
                    }
                    case 21: {
                        alpha = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 24: {
                        window = input.readInt32();
                        break;
                    }
                    case 37: {
                        delta = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 45: {
                        decayA = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 53: {
                        decayB = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 61: {
                        decayC = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 64: {
                        verbose = input.readBool();
                        break;
                    }
                    case 72: {
                        strict = input.readBool();
                        break;
                    }
                    case 80: {
                        depth = input.readInt32();
                        break;
                    }
                    case 88: {
                        debug = input.readBool();
                        break;
                    }
                    case 96: {
                        level = input.readInt32();
                        break;
                    }
                    case 104: {
                        // getRepeatedFieldArrayLength counts how many tag-104 entries follow in a
                        // row, starting with the current one. The loop reads each value and then
                        // the next tag, and reads the last value without a tag, so the next switch
                        // pass reads a fresh tag. Example: indexes [5] and three entries in a row
                        // give an array of 4, with slot 0 copied and slots 1 to 3 read.
                        int repeatedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 104);
                        int i = indexes == null ? 0 : indexes.length;
                        int[] newArray = new int[i + repeatedCount];
                        if (i != 0) {
                            System.arraycopy(indexes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        indexes = newArray;
                        break;
                    }
                    case 106: {
                        // Packed form is a byte length, then the values back to back. pushLimit
                        // bounds reading to that length and returns the outer limit, kept in
                        // length for popLimit. The values are counted once, the reader is rewound
                        // to the saved position, and they are read again into the grown array;
                        // bytes 03 01 AC 02 hold [1, 300].
                        int length = input.pushLimit(input.readInt32());
                        int limit = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(limit);
                        int i = indexes == null ? 0 : indexes.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(indexes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        indexes = newArray;
                        input.popLimit(length);
                        break;
                    }
                    case 112: {
                        mode = input.readInt32();
                        break;
                    }
                    case 120: {
                        // Only 0, 1 and 4 to 8 are accepted; a value such as 2 is rewound and
                        // stored as an unknown field, and responseType keeps what it held.
                        int limit = input.getPosition();
                        try {
                            int value = input.readInt32();
                            if ((value != 0) && (value != 1) && (value != 4) && (value != 5) && (value != 6) && (value != 7) && (value != 8)) {
                                throw new IllegalArgumentException(new StringBuilder(44).append(value).append(" is not a valid enum ResponseType").toString());
                            }
                            responseType = value;
                            break;
                        } catch (IllegalArgumentException e) {
                            input.rewindToPosition(limit);
                            storeUnknownField(input, tag);
                        }
                        break;
                    }
                    case 128: {
                        int limit = input.getPosition();
                        try {
                            int value = input.readInt32();
                            // ScoreType accepts only 0 or 1; other values go to unknown fields in
                            // the same way.
                            if ((value != 0) && (value != 1)) {
                                throw new IllegalArgumentException(new StringBuilder(41).append(value).append(" is not a valid enum ScoreType").toString());
                            }
                            scoreType = value;
                            break;
                        } catch (IllegalArgumentException e) {
                            input.rewindToPosition(limit);
                            storeUnknownField(input, tag);
                        }
                        break;
                    }
                    case 165: {
                        gamma = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 170: {
                        // Same append scheme as tag 104, for length-delimited strings; 170 is
                        // field 21 with wire type 2.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                        int i = names == null ? 0 : names.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(names, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        names = newArray;
                        break;
                    }
                    case 184: {
                        offset = input.readInt32();
                        break;
                    }
                    case 194: {
                        label = input.readString();
                        break;
                    }
                    case 200: {
                        count = input.readInt32();
                        break;
                    }
                    case 208: {
                        active = input.readBool();
                        break;
                    }
                    case 216: {
                        shift = input.readInt32();
                        break;
                    }
                    case 224: {
                        bucketSize = input.readInt32();
                        break;
                    }
                    case 232: {
                        maxBytes = input.readInt32();
                        break;
                    }
                    case 245: {
                        epsilon = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 253: {
                        beta = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    // Tag 256 is field 32 as a varint, the last field number handled here.
                    case 256: {
                        limit = input.readInt32();
                        break;
                    }
                    default: {
                        // A false result ends the merge, returning this with the fields read so
                        // far.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * All four copy and merge entry points delegate, so clone() also gives a copy whose
         * non-empty arrays are not shared with this instance.
         */
        @Override
        public final ExtendableMessage copyMessage() {
            return copy();
        }

        @Override
        public final MergeResult copyForMerge() {
            return copy();
        }

        @Override
        public final MergeResult mergeFrom(CodedInputStream input) {
            return mergeFromStream(input);
        }

        @Override
        public final Object clone() {
            return copy();
        }
    }
}
