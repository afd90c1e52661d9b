/*
 * Callback interface that hands one string to its implementer.
 */
package unnamed;

public interface TextCallback {
	public abstract void onText(String text);
}
