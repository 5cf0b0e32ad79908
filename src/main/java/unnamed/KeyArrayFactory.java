/*
 * Creates KeyBehavior arrays of a requested size for key map builders.
 */
package unnamed;

final class KeyArrayFactory implements ArrayFactory<KeyBehavior>
{
    KeyArrayFactory()
    {
    }

    @Override
    public final KeyBehavior[] createArray(int size)
    {
        return new KeyBehavior[size];
    }
}
