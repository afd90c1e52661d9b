/*
 * The credit screens implement it to enable submit while checked.
 */
package unnamed;

/**
 * 复选框状态变化回调
 */
public interface BooleanCallback {

	void onToggle(boolean checked);
}
