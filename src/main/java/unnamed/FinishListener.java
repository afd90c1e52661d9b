/*
 * Called when a plugin download attempt ends, whether it succeeded or not.
 */
package unnamed;

public interface FinishListener
{

    public abstract void finish();
}
