/*
 * Serializable holder of the three strings UnionPayLauncher.pay passes to startPay.
 */
package unnamed;

import java.io.Serializable;

public class UnionPayParams implements PayParams,Serializable{
	public String spId;
	public String sysProvide;
	public String payData;
}
