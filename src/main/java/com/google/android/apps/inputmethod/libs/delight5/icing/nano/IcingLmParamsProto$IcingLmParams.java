/*
 * A message type that holds two groups of int constants, one for filtering pure numbers or words
 * with digits and one for letter-case handling; its write, size and merge overrides each throw
 * NoSuchMethodError when called.
 */
package com.google.android.apps.inputmethod.libs.delight5.icing.nano;

import unnamed.CodedInputReader;
import unnamed.CodedOutputWriter;
import unnamed.ExtendableMessageNano;
import unnamed.MessageNano;

public final class IcingLmParamsProto$IcingLmParams extends ExtendableMessageNano<IcingLmParamsProto$IcingLmParams> {
    /**
     * Values 0 to 2, where 0 turns filtering off.
     */
    public interface AlphaNumericFilter {
        int FILTER_PURE_NUMBERS = 1;
        int FILTER_WORDS_WITH_DIGITS = 2;
        int NO_FILTER = 0;
    }

    public interface LetterCaseAlgorithm {
        int ALWAYS_LOWER_CASE = 1;
        int LOWER_CASE_FOR_START_OF_SENTENCE_NON_OOV = 2;
        int NO_ALGORITHM = 0;
    }

    @Override
    public final void writeTo(CodedOutputWriter output) {
        throw new NoSuchMethodError();
    }

    @Override
    protected final int computeSerializedSize() {
        throw new NoSuchMethodError();
    }

    @Override
    public final MessageNano mergeFrom(CodedInputReader input) {
        throw new NoSuchMethodError();
    }
}
