/*
 * Builds one digest line from a DigestInfo. The layout is "[" then the biz key if it is not "-",
 * then "(SYSTEM,Service.method,flag,Nms)", then the arguments in parentheses, then the result in
 * parentheses when checkService accepts the type, then "]". For example, system "platform",
 * OrderService.pay succeeding in 12 ms with arguments 42 and "abc" gives
 * "[(PLATFORM,OrderService.pay,Y,12ms)(42,abc)" before any result part. Each value is reduced to a
 * short token.
 */
package com.zennevo.platform.common.log.util;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.base.BaseResult;
import com.zennevo.platform.common.log.digest.ServiceTypeEnum;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * 打印摘要日志工具类
 */
public class DigestToStringUtil {
    public static String                    ERROR_MSG                 = "message";
    public static final String              BLANK                     = "";
    /**
     * Placeholder for an absent value. DigestInfoUtil also uses it as the default system name.
     */
    public static final String              BLANK_VALUE               = "-";

    /**
     * Commas inside basic values are replaced with "-" so they do not split fields. For example,
     * "a,b" is written as "a-b".
     */
    private static final String             SEPARATE                   = ",";

    /**
     * These method names are looked up reflectively on a result to decide the Y/N flag.
     */
    public static final String[]            GET_IS_SUCCESS             = new String[] { "success", "isSuccess" };

    /**
     * 摘要对象转化为字符串
     * @param digestInfo
     * @return 摘要字符串
     */
    public static String digestInfoToString(DigestInfo digestInfo) {
        //1.创建StringBuilder对象
        StringBuilder digest = new StringBuilder();
        digest.append("[");

        //2.填充主要摘要日志信息
        appendMainDigestStr(digestInfo, digest);
        
        //3.填充业务参数
        appendBizDigestStr(digestInfo.getArgs(), digest);
        
        //4.服务类型符合时填充返回结果
        if(ServiceTypeEnum.checkService(digestInfo.getServiceType())){
             // The result is wrapped in a one-element array so it prints as its own group. A null
             // result prints "(NULL)", not "(-)".
             Object[] params = {digestInfo.getResult()};
             appendBizDigestStr(params, digest);
        }
        digest.append("]");
        return digest.toString();

    }

    /**
     * 填充主要摘要日志信息
     */
    private static void appendMainDigestStr(DigestInfo digestInfo, StringBuilder digest) {
        //1.填充BizKey
        if(!StringUtils.equals(digestInfo.getBizKey(), BLANK_VALUE)){
            appendStr(digest, digestInfo.getBizKey());
        }
        digest.append("(");
        
        //2.填充systemName
        appendStr(digest, StringUtils.toUpperCase(digestInfo.getSystemName()));

        //3.填充方法名
        appendStr(digest, digestInfo.getServiceName() + "." + digestInfo.getMethodName());
        
        //4.填充是否成功标识
        appendStr(digest, judgeIsSuccess(digestInfo));

        //5.填充执行时间
        appendStr(digest, "" + (digestInfo.getEndTime() - digestInfo.getStartTime()) + "ms");
        digest.append(")");

    }

    /**
     * 填充业务参数
     */
    private static void appendBizDigestStr(Object[] params, StringBuilder digest) {
        //1.判断是否为空
        digest.append("(");
        // A null or empty argument array prints "(-)".
        if (params != null && params.length > 0) {
            int count = 0;
            for (Object object : params) {

                //2.转化为String
                digest.append(objectToString(object));
                // count tracks the position, so commas go between items and not after the last
                // one.
                if (count != params.length - 1) {
                    digest.append(",");
                }
                count++;
            }

        } else {
            //3.当为空时填充
            digest.append(BLANK_VALUE);
        }
        digest.append(")");
    }

    /**
     *
     * 描述：判断是成功
     * @param digestInfo
     * @return
     */
    private static String judgeIsSuccess (DigestInfo digestInfo) {
    	//1.如果异常返回异常标识
         if(digestInfo.isExceptional()){
             // An exceptional call yields "E" without inspecting the result.
             return "E";
         }

          //2.如果结果为boolean类型，返回结果
         String digest ="OK";
         try{
         	if(digestInfo.getResult() instanceof Boolean){
         		// A Boolean result maps to "Y" or "N".
         		digest = (Boolean) digestInfo.getResult() ? "Y" : "N";
         	}

        	 //3.如果有success或isSuccess方法获取值，返回结果
            if(digestInfo.getResult() != null ){
                //3.1判断类中是否有success或者isSuccess方法
                Method methods[] = digestInfo.getResult().getClass().getMethods();
                Boolean resultFlag = false;

                // Every public method named success or isSuccess is invoked. If both exist, the
                // one visited last decides, and getMethods gives no particular order. A method
                // that needs arguments, returns null or returns a non-Boolean fails inside the
                // inner catch and leaves the flag unchanged.
                for (Method method : methods) {
                    for (String getIsSuccess : GET_IS_SUCCESS) {
                        if(StringUtils.equals(method.getName(), getIsSuccess)){
                            try {
                                resultFlag = (Boolean) method.invoke(digestInfo.getResult());
                                digest = resultFlag ? "Y" : "N";
                            } catch (Exception e) {
                                resultFlag = false;
                            }
                        }
                    }

                }
            }
         }catch (Exception e) {
        	 // Any exception outside the inner try turns the flag into "UN".
        	 digest = "UN";
		 }
         // "OK" remains when the call did not fail, the result is null or not a Boolean, and no
         // success method produced a value.
         return digest ;
    }

    /**
     * 填充字符串
     */
    private static StringBuilder appendStr(StringBuilder str, String with) {
        // A comma is inserted only when the last character is a letter, a digit or '-'. After "["
        // or "(" the value is appended directly. If the previous value ended with a character such
        // as ')' or '.', the next one is also appended with no comma.
        if (!StringUtils.isAlphanumeric(""+str.charAt(str.length() -1))&&str.charAt(str.length()-1) != '-') {
            return str.append(with);
        }
        return str.append(",").append(with);
    }

    /**
     * object 转化为String
     * @param object
     * @return
     */
    private static String objectToString (Object object) {
        try {
            //1.判断对象为空,以及对象是否基本类型或者非基本类型
            if (object == null) {
                // A null value is printed as "NULL".
                return "NULL";
            }
            // Basic values are printed through toString with commas replaced by "-".
            if (object.getClass().isPrimitive()||checkObjectIsBasicType(object)) {
                return StringUtils.replace(object.toString(), SEPARATE, "-");
            }

            //2.判断为数组
            if (object.getClass().isArray()) {
                // Arrays print only their type and length, for example "String[]|size=3", never
                // their elements.
                return object.getClass().getSimpleName() + "|size=" + Array.getLength(object);
            }
            //3.枚举对象
            if (object.getClass().isEnum()) {
                // Enum constants print their name. A constant with its own class body is not an
                // enum class itself, so it falls through to toString.
                Enum enumObj = (Enum<?>)object;
                return enumObj.name();
            }

            //3.判断为集合对象
            if (Collection.class.isAssignableFrom(object.getClass())) {
                Collection collection = (Collection) object;
                // Collections print type and size only, for example "ArrayList|size=2".
                return object.getClass().getSimpleName() + "|size=" + collection.size();
            }
            //4.判断map对象
            if (Map.class.isAssignableFrom(object.getClass())) {
                Map map = (Map) object;
                // Maps print type and size only, never their entries.
                return object.getClass().getSimpleName() + "|size=" + map.size();
            }
            //5.判断baseResult对象
            if (BaseResult.class.isAssignableFrom(object.getClass())) {
                BaseResult result = (BaseResult) object;
                // A successful BaseResult prints "true". A failed one prints "false|" followed by
                // getCode().
                return result.isSuccess() ? "" + result.isSuccess() : "" + result.isSuccess() + "|" + result.getCode();
            }
            //6.返回结果
            return object.toString();
        } catch (Exception e) {
            // Any exception while formatting, for example from a toString, yields "-".
            return BLANK_VALUE;
        }

    }


    /**
     *
     * 描述：是否为基本类型
     * @param object
     * @return
     */
    private static boolean checkObjectIsBasicType (Object object) {
        // Only Integer, String, Double, Float, Long, Boolean and Date count as basic here. Types
        // such as Short, Byte, Character and BigDecimal reach toString with their commas kept.
        if (object instanceof Integer) {
            return true;
        }
        if  (object instanceof String) {
            return true;
        }
        if  (object instanceof Double) {
            return true;
        }
        if  (object instanceof Float) {
            return true;
        }
        if  (object instanceof Long) {
            return true;
        }
        if  (object instanceof Boolean) {
            return true;
        }
        if  (object instanceof Date) {
            return true;
        }
        return false;
    }
}
