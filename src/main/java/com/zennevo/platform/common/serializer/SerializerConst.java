/*
 * Holds size limits and data-header flags for serialized data. The compress, serialized, string
 * and byte-array headers are the separate bits 1, 2, 4 and 8, and the normal header is 0. As
 * examples of the sizes, 4 * 1024 gives 4096 and 1 * 1024 * 1024 gives 1048576.
 */
package com.zennevo.platform.common.serializer;

public class SerializerConst {
	
	/**
	 * 压缩阀值 
	 */
	public static final int			DATA_COMPRESS_THRESHOLD		=		4 * 1024;
	
	/**
	 * 接收数据的最大长度.
	 */
	public static final int			RECEIVED_DATA_MAX_LEN		=		1 * 1024 * 1024;
	
	/**
	 * 接收数据的最小长度.
	 */
	public static final int			RECEIVED_DATA_MIN_LEN		=		1;
	
	/**
	 * 数据的最小长度 必须要携带数据头.
	 */
	public static final int			DATA_MIN_LEN				=		1;
	
	/**
	 * 数据头的识别：压缩.
	 */
	public static final int			DATA_HEADER_COMPRESS		=		0x0001;
	
	/**
	 * 数据头的识别：第三方数据序列化.
	 */
	public static final int			DATA_HEADER_SERILIZABLED	=		0x0002;
	
	/**
	 * 数据头的识别：普通数据.
	 */
	public static final int			DATA_HEADER_NORMAL			=		0x0000;
	
	/**
	 * 数据头的识别：字符串基本处理.
	 */
	public static final int			DATA_HEADER_STRING			=		0x0004;
		
	/**
	 * 请求和返回的数据中byte为对象.
	 */
	public static final int			DATA_HEADER_BYTE_ARRAY		=		0x0008;
	
	/**
	 * CACHE KEY长度.
	 */
	public static final int			CACHE_KEY_MAX_LEN			=		1024;

	/**
	 * CACHE DATA 最大长度值.
	 */
	public static final int			CACHE_DATA_MAX_LEN			=		1000000;
}
