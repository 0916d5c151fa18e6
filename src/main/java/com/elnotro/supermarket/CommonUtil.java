package com.elnotro.supermarket;

public class CommonUtil {
    // Unity中接收消息的GameObject及其方法
    public static final String U3DObjName = "DeviceEventHandle";
    public static final String U3DFuncName = "ReceiveMessage";

    /**
     * Intent extra keys; each key is the constant's name.
     */
    public enum ENUM_PARAM {
        eParam_ObjectName,
        eParam_FuncName,
        eParam_FileName,
        eParam_OpenType,
        eParam_WebviewUrl,
        eParma_Title
    }

    /**
     * The ordinals are the request codes of PicUtils, the names the messages Unity gets.
     */
    public enum ENUM_RESULT {
        eResult_Camera,
        eResult_Picture,
        eResult_Success,
        eResult_Failed
    }
}
