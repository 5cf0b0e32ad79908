/*
 * A protocol-buffer message naming a target module (field 1, an enum) and a list of actions for it
 * (repeated field 2). Writing leaves out defaults, and parsing loops over tags until the input
 * ends or the base class rejects a tag. Out-of-range enum values are kept as unknown fields, and
 * copy gives each action its own copy. New instances start with the shared empty action array, and
 * parsing appends by building a new array each time, so that shared array is never written to.
 */
package com.google.android.apps.inputmethod.libs.experiments.nano;

import unnamed.CodedInputReader;
import unnamed.CodedOutputWriter;
import unnamed.ExtendableMessageNano;
import unnamed.InternalNano;
import unnamed.InvalidProtocolBufferNanoException;
import unnamed.MessageNano;
import unnamed.WireFormatNano;

public final class UrgentSignalsProto$Signal extends ExtendableMessageNano<UrgentSignalsProto$Signal> implements Cloneable
{

    /**
     * Zero-length array created once under InternalNano.LOCK; volatile so the unlocked check sees
     * it fully published.
     */
    public static volatile UrgentSignalsProto$Signal cachedEmptyArray[];
    public UrgentSignalsProto$Action actions[];
    public int target;

    public static UrgentSignalsProto$Signal[] emptyArray()
    {
        if (cachedEmptyArray == null)
        {
            synchronized (InternalNano.LOCK)
            {
                if (cachedEmptyArray == null)
                {
                    cachedEmptyArray = new UrgentSignalsProto$Signal[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    private UrgentSignalsProto$Signal parseFields(CodedInputReader codedinputreader)
    {
        do
        {
            // Tag 8 is field 1 as a varint, tag 18 is field 2 length-delimited, and 0 means the
            // input is exhausted.
            int i = codedinputreader.readTag();
            switch (i)
            {
            default:
                if (!super.parseUnknownField(codedinputreader, i))
                {
                    return this;
                }
                break;

            case 0:
                return this;

            case 8:
                int j = codedinputreader.getPosition();
                try
                {
                    int l = codedinputreader.readInt32();
                    // Accepts 0 to 6, the TargetModule values; any other number throws and leaves
                    // target unchanged.
                    switch (l)
                    {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        target = l;
                        break;

                    default:
                        throw new IllegalArgumentException((new StringBuilder(44)).append(l).append(" is not a valid enum TargetModule").toString());
                    }
                }
                catch (IllegalArgumentException illegalargumentexception)
                {
                    // Unknown enum value: rewind and keep it as an unknown field
                    codedinputreader.rewindToPosition(j);
                    parseUnknownField(codedinputreader, i);
                }
                break;

            case 18:
                // Counts how many field 2 entries follow back to back, starting with the one whose
                // tag was just read, so the array grows once for the whole run.
                int k = WireFormatNano.repeatedFieldArrayLength(codedinputreader, 18);
                int i1;
                if (actions == null)
                {
                    i1 = 0;
                } else
                {
                    i1 = actions.length;
                }
                // The new array holds the old and new entries: e.g. 2 existing actions and a run
                // of 3 give length 5, with indices 2 to 4 filled below.
                UrgentSignalsProto$Action aaction[] = new UrgentSignalsProto$Action[i1 + k];
                if (i1 != 0)
                {
                    System.arraycopy(actions, 0, aaction, 0, i1);
                }
                // Each entry but the last is followed by readTag, which consumes the next field 2
                // tag; in the example, indices 2 and 3 do this.
                for (; i1 < aaction.length - 1; i1++)
                {
                    aaction[i1] = new UrgentSignalsProto$Action();
                    codedinputreader.readMessage(aaction[i1]);
                    codedinputreader.readTag();
                }
                // The last entry's following tag is left unread so the outer loop's readTag
                // handles it, whatever field it belongs to.
                aaction[i1] = new UrgentSignalsProto$Action();
                codedinputreader.readMessage(aaction[i1]);
                actions = aaction;
                break;
            }
        } while (true);
    }

    @Override
    public final UrgentSignalsProto$Signal copy()
    {
        UrgentSignalsProto$Signal signal;
        try
        {
            signal = super.copy();
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            throw new AssertionError(clonenotsupportedexception);
        }
        // Actions are copied one by one into a fresh array; null entries stay null in the copy.
        if (actions != null && actions.length > 0)
        {
            signal.actions = new UrgentSignalsProto$Action[actions.length];
            for (int j = 0; j < actions.length; j++)
            {
                if (actions[j] != null)
                {
                    signal.actions[j] = actions[j].copy();
                }
            }

        }
        return signal;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputReader codedinputreader)
    {
        return parseFields(codedinputreader);
    }

    @Override
    public final Object clone()
    {
        return copy();
    }

    @Override
    protected final int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (target != 0)
        {
            i += CodedOutputWriter.computeInt32Size(1, target);
        }
        // Null actions are skipped here just as in writeTo, so the size matches the bytes written;
        // an empty array adds nothing.
        if (actions != null && actions.length > 0)
        {
            for (int j = 0; j < actions.length; j++)
            {
                UrgentSignalsProto$Action action = actions[j];
                if (action != null)
                {
                    i += CodedOutputWriter.computeMessageSize(2, action);
                }
            }

        }
        return i;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof UrgentSignalsProto$Signal))
        {
            return false;
        }
        UrgentSignalsProto$Signal signal = (UrgentSignalsProto$Signal)obj;
        if (target != signal.target)
        {
            return false;
        }
        if (!InternalNano.arrayEquals(actions, signal.actions))
        {
            return false;
        }
        // A null or empty unknown-field set on this side equals only a null or empty one on the
        // other.
        if (unknownFieldData == null || unknownFieldData.isEmpty())
        {
            return signal.unknownFieldData == null || signal.unknownFieldData.isEmpty();
        } else
        {
            return unknownFieldData.equals(signal.unknownFieldData);
        }
    }

    @Override
    public final int hashCode()
    {
        // Result is ((31 * (527 + classHash) + target) * 31 + actionsHash) * 31 plus the
        // unknown-field hash or 0; e.g. target 3 gives ((31 * (527 + classHash) + 3) * 31 +
        // actionsHash) * 31.
        int i = (31 * (31 * (527 + getClass().getName().hashCode()) + target) + InternalNano.arrayHashCode(actions)) * 31;
        int j;
        if (unknownFieldData == null || unknownFieldData.isEmpty())
        {
            j = 0;
        } else
        {
            j = unknownFieldData.hashCode();
        }
        return j + i;
    }

    @Override
    public final void writeTo(CodedOutputWriter codedoutputwriter)
        throws InvalidProtocolBufferNanoException
    {
        // Target 0, the DEFAULT module, is not written.
        if (target != 0)
        {
            codedoutputwriter.writeInt32(1, target);
        }
        if (actions != null && actions.length > 0)
        {
            for (int i = 0; i < actions.length; i++)
            {
                UrgentSignalsProto$Action action = actions[i];
                if (action != null)
                {
                    codedoutputwriter.writeMessage(2, action);
                }
            }

        }
        // Unknown fields kept from parsing are written after the known ones.
        super.writeTo(codedoutputwriter);
    }

    public UrgentSignalsProto$Signal()
    {
        target = 0;
        // Starting with the shared empty array rather than null means code reading actions from a
        // default signal gets a zero-length array.
        actions = UrgentSignalsProto$Action.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
    }

    /**
     * Field 1 values accepted by parseFields.
     */
    public interface TargetModule
    {
        int C2Q = 3;
        int CONTEXTUAL = 6;
        int DEFAULT = 0;
        int DELIGHT = 1;
        int HANDWRITING = 5;
        int LSTM = 4;
        int THEME = 2;
    }
}
