package unnamed;

public class ThriftUtils  {

	/**
	 * Null data is rejected with rm before any deserializer is built; an empty array still goes
	 * through.
	 */
	public static void deserialize(final rh base, final byte[] data) throws rm {
		if (data == null) {
			throw new rm("the message byte is empty.");
		}

		rl deserializer = new rl(new sj(true, true, data.length));
		deserializer.a(base, data);
	}
	
	/**
     * 打包数据，转换为byte[]
     * 
     * @param t
     *            待打包数据,thrift对象
     * @return 打包后数据
     */
    public static byte[] serialize(final rh t) {
 

    	byte[] array = null;
        if (t != null) {
            try {
                rn s = new rn(new rw());
                array = s.a(t);
            } catch (rm e) {
            	Logger.error("convertThriftObjectToBytes catch TException.", e);
            }
        }
        return array;
    }
}
