/*
 * Integer result codes in two groups: codes built as Err_Base plus an offset, starting at 1001,
 * and plain server-side codes mostly between 401 and 815, with AVD_OK (0) meaning success. Every
 * value is distinct, so each code maps back to a single name.
 */
package cn.priladex.avd;

public class ErrorCode {
    public static final int Err_Rejoin = 402;

    // base
    public static final int Err_Base_Srv = 0x00000000;
    /**
     * Offset codes are Err_Base plus N, e.g. Err_Not_Found is 1000 + 11 = 1011.
     */
    public static final int Err_Base = 1000;

    // ok code
    public static final int AVD_OK		= 0;
    public static final int Err_Failure	= Err_Base + 1;
    public static final int Err_Not_Initialized	= Err_Base + 2;
    public static final int  Err_Already_Initialized	= Err_Base + 3;
    public static final int Err_Not_Implemented	= Err_Base + 4;
    public static final int  Err_Null_Pointer		= Err_Base + 5;
    public static final int Err_UnExpected		= Err_Base + 6;
    public static final int Err_Out_Of_Memory	= Err_Base + 7;
    public static final int Err_Invalid_Arg		= Err_Base + 8;
    public static final int  Err_Not_Available		= Err_Base + 9;
    public static final int  Err_Not_Found	= (Err_Base + 11);
    public static final int  Err_No_Token			= Err_Base + 17;
    /**
     * Source order does not follow value: 1017 is declared before 1016 and 1014.
     */
    public static final int  Err_Network_Failure		= Err_Base + 16;
    public static final int  Err_TimeOut			= Err_Base + 14;
    public static final int  Err_Wrong_Status	= (Err_Base + 15);
    public static final int  Err_Operation_Completed = Err_Base + 21;
    /**
     * A plain value, not built from Err_Base.
     */
    public static final int  Err_Version_Invalid = 505;
    //
    public static final int Err_Server_TimeOut = 504;


    public static final int Err_Service_Unavailable = 503;


    public static final int Err_Room_None = 404;
    public static final int Err_Unauthorized = 401;
    public static final int Err_RoomId_Invalid = 601;
    public static final int Err_Auth_Failed = 602;

    //rest error code, license error code

    public static final int Err_License_Expired = 405;
    public static final int Err_Mcu_NoRegister = 406;

    /**
     * The REST, license and scheduling codes run from 405 to 416.
     */
    public static final int Err_Rest_InvalidParam = 407;
    public static final int Err_Rest_Notsupported = 408;
    public static final int Err_Rest_TimeOut = 409;
    public static final int Err_Server_NoAvailable = 410;
    public static final int Err_Server_OutofMaxUser = 411;

    public static final int Err_Server_BoxVersion = 412;
    public static final int Err_Room_InUsed = 413;
    public static final int Err_Schedule_Failed = 414;
    public static final int Err_NoMcu_ByRoomId = 415;
    public static final int Err_NoRoom_InMcu = 416;

    //cluster
    public static final int Err_Mcu_Offline = 417;
    /**
     * The cluster codes run from 417 to 422.
     */
    public static final int Err_Master_RpcTimeout = 418;
    public static final int Err_Cluster_NoMaster = 419;
    public static final int Err_Cluster_Error = 420;

    public static final int Err_Server_NotLeader = 421;
    public static final int Err_Server_McuNone = 422;

    public static final int Err_Not_Match_Version = 436;

    public static final int Err_Room_PASSWORD = 438;

    public static final int Err_Room_Have_No_Host = 445;

    /**
     * Codes in the 500s here mark user and license limits, next to 503–505 above.
     */
    public static final int Err_Server_OutofUser = 506;
    public static final int Err_Server_InternalError = 805;

    /**
     * Room and session codes lie between 800 and 815 and are declared out of numeric order.
     */
    public static final int Err_Room_Connection_Timeout = 812;
    public static final int Err_User_DataConnection_Failed = 807;
    public static final int Err_Room_KickoffBySomeone = 808;

    public static final int Err_Room_OutofLicense = 809;
    public static final int Err_Room_server_close = 811;

    public static final int Err_Room_closed = 810;
    public static final int Err_Room_ErrToken = 803;
    public static final int Err_User_DuplicateJoin = 804;

    public static final int Err_Server_DBConnTimeout = 806;

    public static final int Err_Room_OutofVideo = 800;
    public static final int Err_Room_OutofAudio = 801;
    public static final int Err_Duplicate_Publish = 802;

    public static final int Err_Room_closedByRest = 815;

    public static final int Err_Room_OutofUser = 507;
    public static final int Err_License_OutofUser = 508;


    /**
     * The 6xx codes cover room id, authentication and proxy steps (601, 602, 612, 613).
     */
    public static final int Err_GetMcu_NoRoom = 612;
    public static final int Err_Proxy_UpConn_Failed = 613;

    public static final int Err_Server_NoPermition = 701;
    public static final int Err_Database_Error =  700;


    //MobileSDK ErrorCode
    public static final int Err_ImageConvert_Failed = Err_Base + 18;
    /**
     * Client codes continue the Err_Base numbering, e.g. Err_Engine_DuplicateInit is 1000 + 40 =
     * 1040.
     */
    public static final int Err_Morebuff_Needed = Err_Base + 19;
    public static final int Err_DeviceOccupied = Err_Base + 20;

    public static final int Err_Function_Unauthorized = Err_Base + 25;
    public static final int Err_Cluster_Invalid = Err_Base + 26;
    public static final int Err_McuConnection_Failure = Err_Base + 27;
    public static final int Err_Video_NotSupportResolution = Err_Base + 28;

    public static final int Err_Room_Close = Err_Base + 29;
    public static final int Err_Stream_Connection_TimeOut = Err_Base + 30;
    public static final int Err_Rest_GetMcu_Failure = Err_Base + 31;
    public static final int Err_Net_ChannelSignal_Failure = Err_Base + 32;

    public static final int Err_Net_ChannelData_Failure = Err_Base + 33;
    public static final int Err_Waiting_Data = Err_Base + 34;
    public static final int Err_NO_PERMISSION = Err_Base + 35;
    public static final int Err_Engine_DuplicateInit = Err_Base + 40;
}
