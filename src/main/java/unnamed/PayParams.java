package unnamed;

/**
 * 第三方支付参数的标记接口
 */
public interface PayParams {
}
