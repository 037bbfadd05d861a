package obviren.msg;

/**
 * 报文对象，由MsgBuilder交给报文构建类
 */
public class MsgBase {
}
