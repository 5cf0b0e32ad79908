/*
 * Creates outer arrays of KeyBehavior groups; each inner group slot starts null.
 */
package unnamed;

final class KeyGroupArrayFactory implements ArrayFactory<KeyBehavior[]>
{
    KeyGroupArrayFactory()
    {
    }

    @Override
    public final KeyBehavior[][] createArray(int size)
    {
        return new KeyBehavior[size][];
    }
}
