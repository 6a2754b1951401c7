package unnamed;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;

public class ThriftUtils  {

	/**
	 * Null data is rejected with TException before any deserializer is built; an empty array still goes
	 * through.
	 */
	public static void deserialize(final TBase base, final byte[] data) throws TException {
		if (data == null) {
			throw new TException("the message byte is empty.");
		}

		TDeserializer deserializer = new TDeserializer(new TBinaryProtocol.Factory(true, true, data.length));
		deserializer.deserialize(base, data);
	}
	
	/**
     * 打包数据，转换为byte[]
     * 
     * @param t
     *            待打包数据,thrift对象
     * @return 打包后数据
     */
    public static byte[] serialize(final TBase t) {
 

    	byte[] array = null;
        if (t != null) {
            try {
                TSerializer s = new TSerializer(new TBinaryProtocol.Factory());
                array = s.serialize(t);
            } catch (TException e) {
            	Logger.error("convertThriftObjectToBytes catch TException.", e);
            }
        }
        return array;
    }
}
