/*
 * Holds the relative HTTP endpoint paths the app requests, as public static final String constants
 * grouped by feature area, plus four static helpers that turn a path into a full address. A caller
 * picks a constant, may append an id or other segment to it, and passes the result to one of the
 * helpers, which puts a base address field from Constant in front of it. The helper chosen, not
 * the path, decides which base is used, so the same path can be sent to different hosts. Nothing
 * here is instantiated or changed at run time, and the helpers keep no state of their own. Paths
 * that end in a slash gain a new path level when a segment is appended after them.
 */
package com.melbelia.lighthouse.service;

import com.melbelia.lighthouse.Constant;

/**
 * 接口地址
 *
 * @link Constant
 */

public class RemoteInterfaces {

    /** 1. 登录/注册/忘记密码 **/

    /**
     * 发送注册验证码
     **/
    public static final String API_SEC_LOGIN_PASS_CODE = "/v1/sec/login/pass/code";
    /**
     * 注册/忘记密码验证手机号
     **/
    public static final String API_SYS_SMS_VALIDATE = "/v1/sec/sms/validate";
    /**
     * 注册
     **/
    public static final String API_SEC_LOGIN_PASS_SIGNIN = "/v1/sec/login/pass/signin";
    /**
     * 设置登录密码
     **/
    public static final String API_SYS_USER_PASS_RESET = "/v1/sys/user/pass/reset";
    /**
     * 设置期别
     **/
    public static final String API_SEC_USER_STAGE = "/v1/api/patientApp/user/stage";
    /**
     * 修改密码
     **/
    public static final String API_SYS_USER_PASS_CHANGE = "/v1/sec/login/pass/change";
    /**
     * 一键登录
     **/
    public static final String API_SEC_LOGIN_ONEKEY = "/v1/sec/login/onekey";
    /**
     * 患者登录验证码
     **/
    public static final String API_SEC_LOGIN_PATIENT_CODE = "/v1/sec/login/code/patient";
    /**
     * 重置密码短信
     **/
    public static final String API_SEC_LOGIN_RESET = "/v1/sec/sms/reset";

    /** 1. 个人中心-账户安全 **/
    /**
     * 微信授权码登录
     **/
    public static final String API_SEC_LOGIN_APPWEIXIN_CODE = "/v1/sec/login/weixin/code";
    /**
     * 账户安全-发送验证码
     **/
    public static final String API_SYS_USER_CODE_ACHIEVE = "/v1/sys/user/code/achieve";
    /**
     * 微信登录
     **/
    public static final String API_SEC_LOGIN_APPWEIXIN = "/v1/sec/login/weixin/app";
    /**
     * 账户安全-微信绑定
     **/
    public static final String API_SEC_LOGIN_APPWEIXIN_BIND = "/v1/sys/user/weixin/bind";

    /**
     * 登出
     **/
    public static final String API_SEC_LOGIN_LOGOUT = "/v1/sec/login/logout";

    /**
     * 会员中心
     **/
    public static final String API_MEMBER = "/v1/sec/member/get";

    /**
     * 账户安全-手机认证
     **/
    public static final String API_SYS_USER_PHONE_CHANGE = "/v1/sys/user/phone/change"; // 手机号更换

    /**
     * banner
     **/
    public static final String API_SEC_BANNER_LIST = "/v1/api/patientApp/banner/list";

    /**
     * 直播列表
     **/
    public static final String API_LIVE_LIST = "/v1/api/patientApp/live/list";

    // 个人中心-账户安全
    public static final String API_PATIENTAPP_USER_ACCOUNT = "/v1/api/patientApp/user/account";
    /**
     * Lives under the consultation segment even though it is listed among the account-security
     * entries. Its place in the class has no effect on how it is resolved; only the string value
     * matters once a helper puts a base address in front of it.
     */
    public static final String API_PAYSTATEPRICE = "/v1/api/patientApp/consultation/payStatePrice";
    /**
     * Sits under the message segment, not the consultation one used by the line above. Passed to
     * getLiansUrl it becomes sLiansServerAddress followed by
     * /v1/api/patientApp/message/remindDoctor. Passed to another helper, the same path goes behind
     * a different base field.
     */
    public static final String API_REMINDDOCTOR = "/v1/api/patientApp/message/remindDoctor";

    /**
     * 软件更新
     **/
    public static final String API_UPDATE = "/v1/api/patientApp/home/app/info";


    /** 2. 图片转链接 **/

    /**
     * 上传：单个文件上传-压缩图
     **/
    public static final String API_FILE_UPLOAD_ONE = "/v1/file/upload/one";
    /**
     * 上传：多个文件上传-压缩图
     **/
    public static final String API_FILE_UPLOAD_MANY = "/v1/file/upload/many";
    /**
     * 上传：多个文件上传-原图
     **/
    public static final String API_FILE_UPLOAD_MANY_THUMBNAILFILE = "/v1/file/upload/many/thumbnailFile";

    /**
     * 图片分类
     **/
    public static final String API_FILE_UPLOAD_CLASSIFY = "/v1/knowledge/image/classify";
    /**
     * 分类：创建报告
     **/
    public static final String API_FILE_UPLOAD_REPORT_CREATE = "/v1/knowledge/report/create";
    /**
     * 人工解读
     **/
    public static final String API_KNOWLEDGE_MANUALINTER = "/v1/knowledge/report/manualInter";
    /**
     * 上传人工解读
     **/
    public static final String API_UPLOADMANUALINTER = "/v1/knowledge/report/uploadManualInter";

    /**
     * 按类型查询报告列表
     **/
    public static final String API_FILE_UPLOAD_REPORT_LIST_TYPE = "/v1/knowledge/report/list/type";
    /**
     * 获取城市列表
     **/
    public static final String API_KNOWLEDGE_CITY = "/v1/knowledge/cost/list/city";
    /**
     * 获取分期列表
     **/
    public static final String API_KNOWLEDGE_COST_LIST_STAGES = "/v1/knowledge/cost/list/stages";



    /** 3. 个人中心-个人信息 **/

    /**
     * 我的信息-编辑个人信息
     **/
    public static final String API_PATIENTAPP_USER_CHANGEMYBASEINFO = "/v1/api/patientApp/user/changeMyBaseInfo";

    /**
     * 我的信息-展示个人信息
     **/
    public static final String API_PATIENTAPP_USER_MYBASEINFO = "/v1/api/patientApp/user/myBaseInfo";
    /**
     * 我的信息-设置疾病信息
     **/
    public static final String API_PATIENTAPP_USER_SETUSERDISEASE = "/v1/api/patientApp/user/setUserDisease";
    /**
     * 我的信息-展示疾病信息
     **/
    public static final String API_PATIENTAPP_USER_USERDISEASE = "/v1/api/patientApp/user/userDisease";

    /** 4. 首页-权威专区 **/

    /**
     * 清空未读消息
     **/
    public static final String API_PATIENTAPP_MESSAGE_CLEANNOREADMSG = "/v1/api/patientApp/message/cleanNoReadMsg";
    /**
     * 轴列表展示权威资讯、快速咨询、推荐关注、同城医院、专家推荐、营养饮食
     **/
    public static final String API_PATIENTAPP_AUTHORITY_RECOMMENDINFO = "/v1/api/patientApp/authority/recommendInfo/";
    /**
     * 权威资讯-收藏（取消）
     **/
    public static final String API_PATIENTAPP_AUTHORITY_COLLECTINFO = "/v1/api/patientApp/authority/collectInfo/";
    /**
     * 权威资讯-累计浏览量
     **/
    public static final String API_PATIENTAPP_AUTHORITY_SCORE = "/v1/api/patientApp/authority/score";
    /**
     * 权威资讯-不感兴趣
     **/
    public static final String API_PATIENTAPP_AUTHORITY_UNINTERESTEDINFO = "/v1/api/patientApp/authority/uninterestedInfo/";

    /** 4. 权威专区-分类查询 **/

    /**
     * 权威专区-分类查询
     **/
    public static final String API_PATIENTAPP_AUTHORITY_INFOTYPES = "/v1/api/patientApp/authority/infoTypes";
    /**
     * 权威专区-热门问答
     **/
    public static final String API_PATIENTAPP_AUTHORITY_HOTQALIST = "/v1/api/patientApp/authority/hotQAList";
    /**
     * 权威专区-分页查询资讯
     **/
    public static final String API_PATIENTAPP_AUTHORITY_QALIST = "/v1/api/patientApp/authority/QAList";
    /**
     * 权威专区-查询资讯明细
     **/
    public static final String API_PATIENTAPP_AUTHORITY_QADETAIL = "/v1/api/patientApp/authority/QADetail/";
    /**
     * 权威专区-点赞资讯
     **/
    public static final String API_PATIENTAPP_AUTHORITY_LIKEQA = "/v1/api/patientApp/authority/likeQA/";
    /**
     * 权威专区-累计浏览量
     **/
    public static final String API_PATIENTAPP_AUTHORITY_SCOREQA = "/v1/api/patientApp/authority/scoreQA/";
    /**
     * 权威专区-收藏（取消）权威咨询
     **/
    public static final String API_PATIENTAPP_AUTHORITY_COLLETQA = "/v1/api/patientApp/authority/colletQA/";
    /**
     * 文章详情
     **/
    public static final String API_PATIENTAPP_AUTHORITY_ARTICLEDETAIL = "/v1/api/patientApp/authority/articleDetail/";
    /**
     * 点赞文章
     **/
    public static final String API_PATIENTAPP_AUTHORITY_LIKEARTICLE = "/v1/api/patientApp/authority/likeArticle/";
    /**
     * 文章-累计浏览量
     **/
    public static final String API_PATIENTAPP_AUTHORITY_SCOREARTICLE = "/v1/api/patientApp/authority/scoreArticle/";
    /**
     * 收藏（取消）文章
     **/
    public static final String API_PATIENTAPP_AUTHORITY_COLLETARTICLE = "/v1/api/patientApp/authority/colletArticle/";

    /**
     * 专栏
     **/
    public static final String API_PATIENTAPP_AUTHORITY_SPECIALTOPICS = "/v1/api/patientApp/authority/specialTopics/";
    /**
     * 营养饮食专区-营养饮食三个模块的分页
     **/
    public static final String API_PATIENTAPP_AUTHORITY_DIET_LIST = "/v1/api/patientApp/authority/diet/list";
    /**
     * 营养饮食-分页获取营养饮食专题类别的指南，推荐
     **/
    public static final String API_PATIENTAPP_AUTHORITY_DIET_SPECIAL_ITEM = "/v1/api/patientApp/authority/diet/special/item";
    /**
     * 指南-获取疾病列表
     **/
    public static final String API_PATIENTAPP_GUIDE_DISEASE = "/v1/api/patientApp/guide/diseases";
    /**
     * 指南-通过疾病id获取分期列表分页
     **/
    public static final String API_PATIENTAPP_GUIDE_DISEASE_STAGE = "/v1/api/patientApp/guide/disease/stage";
    /**
     * 指南-获取指南详情
     **/
    public static final String API_PATIENTAPP_GUIDE_GUIDEDETAIL = "/v1/api/patientApp/guide/guideDetail";
    /**
     * 指南-分页获取指南列表
     **/
    public static final String API_PATIENTAPP_GUIDE_GUIDES = "/v1/api/patientApp/guide/guides";
    /**
     * 指南-累计浏览量
     **/
    public static final String API_PATIENTAPP_GUIDE_SCORE = "/v1/api/patientApp/guide/score";
    /**
     * 指南-收藏
     **/
    public static final String API_PATIENTAPP_GUIDE_COLLECTINFO = "/v1/api/patientApp/guide/collectInfo/";
    /**
     * 指南-评论
     **/
    public static final String API_PATIENTAPP_GUIDE_COMMENT = "/v1/api/patientApp/guide/comment";

    /**
     * 评论
     **/
    public static final String API_PATIENTAPP_AUTHORITY_COMMENT = "/v1/api/patientApp/authority/comment";


    /** 4. 权威专区-个性化推荐 **/
    /**
     * 个性化推荐
     **/
    public static final String API_PATIENTAPP_AUTHORITY_RECOMMENDQAS = "/v1/api/patientApp/authority/recommendQAs/";
    /**
     * 个性化推荐(不感兴趣)
     **/
    public static final String API_PATIENTAPP_AUTHORITY_UNINTERESTEDQA = "/v1/api/patientApp/authority/uninterestedQA/";

    /**
     * 文章推荐
     **/
    public static final String API_PATIENTAPP_AUTHORITY_RECOMMENDARTICLES = "/v1/api/patientApp/authority/recommendArticles/";
    /**
     * 文章推荐（不感兴趣）
     **/
    public static final String API_PATIENTAPP_AUTHORITY_UNINTERESTEDARTICLE = "/v1/api/patientApp/authority/uninterestedArticle/";

    /**
     * 已收藏列表
     **/
    public static final String API_PATIENTAPP_USER_COLLECTAUTHORITYQAS = "/v1/api/patientApp/user/collectAuthorityQAs";


    /**
     * 权威专区-热门推荐添加评论
     **/
    public static final String API_PATIENTAPP_AUTHORITY_COMMENTQA = "/v1/api/patientApp/authority/commentQA";

    /**
     * 文章添加评论
     **/
    public static final String API_PATIENTAPP_AUTHORITY_COMMENTARTICLE = "/v1/api/patientApp/authority/commentArticle";
    /**
     * 药品订单详情
     **/
    public static final String API_SHOPDRUG_ORDERDRUGDETAIL = "/v1/api/patientApp/shopDrug/orderDrugDetail";

    /**
     * 临床试验列表
     **/
    public static final String API_TRIAL = "/v1/api/patientApp/authority/clinic/trial/list";

    /** 临床试验 **/
    public static final String API_PATIENTAPP_CLINICALTRIAL_APPLY = "/v1/api/patientApp/clinicalTrial/apply";
    /**
     * Has no trailing slash, so the path is complete as written. Appending an id straight onto it
     * would merge into the last segment, for example producing .../clinicalTrial/areas42 instead
     * of a new path level.
     */
    public static final String API_PATIENTAPP_CLINICALTRIAL_AREAS = "/v1/api/patientApp/clinicalTrial/areas";
    /**
     * Ends in a slash, so a caller appends the item key directly. Appending "7" gives
     * /v1/api/patientApp/clinicalTrial/collectClinical/7. Removing the slash would silently change
     * that to .../collectClinical7 for every caller that concatenates this way.
     */
    public static final String API_PATIENTAPP_CLINICALTRIAL_COLLECTCLINICAL = "/v1/api/patientApp/clinicalTrial/collectClinical/";
    /**
     * Ends in a slash like the collect path above, so the detail target is addressed by appending
     * its key as the final segment. For example, "15" gives
     * /v1/api/patientApp/clinicalTrial/detail/15.
     */
    public static final String API_PATIENTAPP_CLINICALTRIAL_DETAIL = "/v1/api/patientApp/clinicalTrial/detail/";
    /**
     * Different from API_PATIENTAPP_COST_DISEASES and API_PATIENTAPP_GUIDE_DISEASE, which end in a
     * similar segment but sit under cost and guide. Callers must pick the constant for the area
     * they query, because the parent segments differ.
     */
    public static final String API_PATIENTAPP_CLINICALTRIAL_DISEASES = "/v1/api/patientApp/clinicalTrial/diseases";
    /**
     * A separate route from API_TRIAL, which points to
     * /v1/api/patientApp/authority/clinic/trial/list. The two lists live under different parents,
     * so swapping one for the other changes which endpoint answers.
     */
    public static final String API_PATIENTAPP_CLINICALTRIAL_LIST = "/v1/api/patientApp/clinicalTrial/list";
    /**
     * No trailing slash, so the path is used as is, and anything that selects the entries has to
     * travel outside the path. It sits beside the plain list path above and differs only in its
     * last segment.
     */
    public static final String API_PATIENTAPP_CLINICALTRIAL_LISTTOPN = "/v1/api/patientApp/clinicalTrial/listTopN";

    /** 5. 首页-资费查询 **/

    /**
     * 资费-获取全部病种
     **/
    public static final String API_PATIENTAPP_COST_DISEASES = "/v1/api/patientApp/cost/diseases";
    /**
     * 资费-全病种-快速查询获取可替代方案
     **/
    public static final String API_PATIENTAPP_COST_SCHEMEDETAILS = "/v1/api/patientApp/cost/schemeDetails";
    /**
     * 动态联想查询资费项目、药品列表
     **/
    public static final String API_PATIENTAPP_COST_SEARCHMEDICINES = "/v1/knowledge/cost/suggest/drug";
    /**
     * 查询项目、药品列表
     **/
    public static final String API_PATIENTAPP_COST_SEARCHMEDICINES_ALL = "/v1/knowledge/cost/suggest/all";
    /**
     * 资费-查询药品详情
     **/
    public static final String API_PATIENTAPP_COST_MEDICINEDETAIL = "/v1/knowledge/drug/info/";
    /**
     * 资费-查询药品，（市场价、替代方案）实时价格表
     **/
    public static final String API_PATIENTAPP_COST_MEDICINESPECPRICE = "/v1/knowledge/drug/market/";
    /**
     * 资费-获取疾病费用建议
     **/
    public static final String API_PATIENTAPP_COST_FEEDETAILS = "/v1/knowledge/cost/suggest/one";
    /**
     * 资费-输入检查项目、检查项目名称查询相关费用
     **/
    public static final String API_PATIENTAPP_COST_SUGGEST_GET = "/v1/knowledge/cost/suggest/get";
    /**
     * 资费-药品联想查询
     **/
    public static final String API_PATIENTAPP_COST_DRUG_SEARCH_SUGGEST = "/v1/knowledge/drug/search/suggest";
    /**
     * 资费-药品价格列表
     **/
    public static final String API_PATIENTAPP_COST_DRUG_PRICE = "/v1/knowledge/drug/list/price";
    /**
     * 医院列表
     **/
    public static final String API_PATIENTAPP_EXPERT_HOSPITALS = "/v1/api/patientApp/expert/hospitals";
    /**
     * 提交专科预约
     **/
    public static final String API_PATIENTAPP_APPOINTMENT_SUBMITSPECIALAPPOINTMENT = "/v1/api/patientApp/appointment/submitSpecialAppointment";

    /** 6. 首页-健康自测-自测列表 **/

    /**
     * 首页-健康自测-自测列表
     **/
    public static final String API_PATIENTAPP_FUNCTION_EVALUATE = "/v1/api/patientApp/home/function/evaluate";
    /**
     * 添加评价
     **/
    public static final String API_PATIENTAPP_HOME_FUNCTIONEVALUATE = "/v1/api/patientApp/consultation/addEvaluation";
    /**
     * Holds exactly the same string as API_PATIENTAPP_HOME_FUNCTIONEVALUATE just above. Both
     * resolve to /v1/api/patientApp/consultation/addEvaluation. They are separate constants, so
     * editing one value leaves callers of the other on the old path.
     */
    public static final String API_PATIENTAPP_HOME_FUNCTIONEVALUATEWEN = "/v1/api/patientApp/consultation/addEvaluation";
    /**
     * 收藏
     **/
    public static final String API_PATIENTAPP_HOME_COLLECT = "/v1/api/patientApp/home/collect/";

    // 系统消息
    public static final String API_PATIENTAPP_MESSAGE_SYSTEMMESSAGES = "/v1/api/patientApp/message/systemMessages";

    // 客服记录
    public static final String API_PATIENTAPP_HOME_CUSTOMERSERVICERECORDS = "/v1/api/patientApp/home/customerServiceRecords";


    /** 7. 个病历档案-记录 **/

    /**
     * 全部记录
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_ALLRECORDS = "/v1/api/patientApp/medService/allRecords";
    /**
     * 监测记录
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_MONITORRECORD = "/v1/api/patientApp/medService/monitorRecord/";
    /**
     * 新建监测指标记录
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_MONITORINDICATOR = "/v1/api/patientApp/medService/monitorIndicator";
    /**
     * 新建健康记录
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_NEWHEALTHYRECORD = "/v1/api/patientApp/medService/newHealthyRecord";
    /**
     * 获取最后一次基本信息
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_BASEINFO = "/v1/api/patientApp/medService/baseInfo";
    /**
     * 新建基本信息
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_SAVEBASEINFO = "/v1/api/patientApp/medService/saveBaseInfo";
    /**
     * 获取最后一次过敏史
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_ALLERGICHISTORY = "/v1/api/patientApp/medService/allergicHistory";
    /**
     * 新建过敏史
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_SAVEALLERGICHISTORY = "/v1/api/patientApp/medService/saveAllergicHistory";
    /**
     * 新建既往病史
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_SAVEPASTMEDICALHISTORY = "/v1/api/patientApp/medService/savePastMedicalHistory";
    /**
     * 获取既往病史
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_PASTMEDICALHISTORY = "/v1/api/patientApp/medService/pastMedicalHistory";
    /**
     * 家族史查询
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_FAMILYHISTORY = "/v1/api/patientApp/medService/familyHistory";
    /**
     * 新建家族史
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_SAVEFAMILYHISTORY = "/v1/api/patientApp/medService/saveFamilyHistory";
    /**
     * 获取手术史
     **/
    public static final String API_SEC_MEDSERVICE_OPERATIONHISTORY = "/v1/api/patientApp/medService/operationHistory/";
    /**
     * 新建手术史
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_SAVEOPERATIONHISTORY = "/v1/api/patientApp/medService/saveOperationHistory";
    /**
     * 获取个人习惯
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_HABITS = "/v1/api/patientApp/medService/habits";
    /**
     * 新建个人习惯
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_SAVEHABIT = "/v1/api/patientApp/medService/saveHabit";
    /**
     * 检查住院记录
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_CHECKHOSPRECORD = "/v1/api/patientApp/medService/checkHospRecord/";
    /**
     * Same value as API_PATIENTAPP_MEDSERVICE_CHECKHOSPRECORD above, including the trailing slash.
     * Either constant yields the same URL, but changing one does not change the other. A segment
     * appended to either becomes a child of checkHospRecord.
     */
    public static final String API_CHECKHOSPRECORD = "/v1/api/patientApp/medService/checkHospRecord/";
    /**
     * 新建检查住院记录
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_NEWCHECKHOSPRECORD = "/v1/api/patientApp/medService/newCheckHospRecord";
    /**
     * 我的医生
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_MYDOCTORS = "/v1/api/patientApp/medService/myDoctors";


    /**
     * 获取手术史列表
     **/
    public static final String API_SEC_MEDSERVICE_OPERATIONHISTORY_GET = "/v1/api/patientApp/medService/operationHistory";
    /**
     * 健康档案内容
     **/
    public static final String API_PATIENTAPP_MEDSERVICE_HEALTHRECORDS = "/v1/api/patientApp/medService/healthRecords";


    /** 8. 群聊 **/

    /**
     * 加入群聊
     **/
    public static final String API_PATIENTAPP_GROUP_JOINGROUP = "/v1/api/patientApp/grouppatient/joinGroup";
    /**
     * 退出群聊
     **/
    public static final String API_PATIENTAPP_GROUP_QUITGROUP = "/v1/api/patientApp/grouppatient/deleteGroupMember";
    /**
     * 群列表
     **/
    public static final String API_PATIENTAPP_GROUPPATIENT_GETLIST = "/v1/api/patientApp/grouppatient/getList";
    /**
     * 创建IM用户
     **/
    public static final String API_PATIENTAPP_GROUPPATIENT_CREATEIMUSER = "/v1/api/patientApp/grouppatient/createIMUser";
    /**
     * 获取群聊信息
     **/
    public static final String API_PATIENTAPP_GROUP_GROUPINFO = "/v1/api/patientApp/grouppatient/getGroupPatientDTO/";
    /**
     * 获取群聊用户信息列表
     **/
    public static final String API_PATIENTAPP_GROUP_GROUPUSERS = "/v1/api/patientApp/grouppatient/findGroupMemberList/";
    /**
     * 群组更新已读
     **/
    public static final String API_PATIENTAPP_GROUPPATIENT_GROUPPATIENT_UPDATEREADMEMBER = "/v1/api/patientApp/grouppatient/updateReadMember";
    /**
     * 发送群组消息
     **/
    public static final String API_PATIENTAPP_GROUPPATIENT_SENDGROUPMSG = "/v1/api/patientApp/grouppatient/sendGroupMsg";

    /** 9. 消息 **/

    /**
     * 消息数量
     **/
    public static final String API_PATIENTAPP_MESSAGE_COUNT = "/v1/api/patientApp/message/count";
    /**
     * 删除消息
     **/
    public static final String API_DELETEDMSG = "/v1/api/patientApp/message/deletedMsg";
    /**
     * 撤回消息
     **/
    public static final String API_RECALLMSG = "/v1/api/patientApp/message/recallMsg";
    /**
     * 按类型查询消息列表
     **/
    public static final String API_PATIENTAPP_MESSAGE_GETLISTBYTYPE = "/v1/api/patientApp/message/getListByType";

    /** 12. 个人中心-我的订单 **/

    /**
     * 查询咨询订单详情
     **/
    public static final String API_PATIENTAPP_CONSULTATION_ORDERDETAIL = "/v1/api/patientApp/consultation/orderDetail/";

    /** 咨询 **/
    public static final String API_PATIENTAPP_CONSULTATION_APPENDQUESTION = "/v1/api/patientApp/consultation/appendQuestion";
    /**
     * Cancels under the consultation segment. API_CANCELORDER further down ends in the same word
     * but sits under shopDrug, so the two are distinct routes despite the shared last segment.
     */
    public static final String API_PATIENTAPP_CONSULTATION_CANCELORDER = "/v1/api/patientApp/consultation/cancelOrder";
    /**
     * A sibling of completeOrder on the next line; the two paths differ only in their final
     * segment. The string is the whole contract with callers, so a typo in either segment sends
     * requests to a route other than the one intended.
     */
    public static final String API_PATIENTAPP_CONSULTATION_COMPLETENOFILE = "/v1/api/patientApp/consultation/completeNoFile";
    /**
     * Shares its final segment with API_COMPLETEORDER, which lives under shopDrug. Only the parent
     * segment, consultation versus shopDrug, separates the two.
     */
    public static final String API_PATIENTAPP_CONSULTATION_COMPLETEORDER = "/v1/api/patientApp/consultation/completeOrder";
    /**
     * Under the consultation segment, apart from the wallet coupon paths such as
     * API_COUPONCARDPAGEE and API_GETUSERCOUPONCARD. Those resolve under /wallet/, so they are not
     * interchangeable with this one.
     */
    public static final String API_PATIENTAPP_CONSULTATION_COUPONS = "/v1/api/patientApp/consultation/coupons";
    /**
     * The only path in this consultation block that ends in a slash. Callers append a key to
     * address one doctor; for example, "3" gives
     * /v1/api/patientApp/consultation/doctorConsultScope/3.
     */
    public static final String API_PATIENTAPP_CONSULTATION_DOCTORCONSULTSCOPE = "/v1/api/patientApp/consultation/doctorConsultScope/";
    /**
     * A plain path with no trailing slash, under the same consultation parent as the cancel,
     * complete and pay paths around it. Any data for the request is carried outside the path.
     */
    public static final String API_PATIENTAPP_CONSULTATION_MAKEORDER = "/v1/api/patientApp/consultation/makeOrder";
    /**
     * No trailing slash, so the path is used exactly as written. It shares the consultation parent
     * with patientInfo on the next line and differs from it only in the last segment.
     */
    public static final String API_PATIENTAPP_CONSULTATION_NEWPATIENT = "/v1/api/patientApp/consultation/newPatient";
    /**
     * Differs from API_PATIENTAPP_CONSULTATION_NEWPATIENT only in the last segment. It has no
     * trailing slash, so appending an id would run into "patientInfo" instead of starting a new
     * segment.
     */
    public static final String API_PATIENTAPP_CONSULTATION_PATIENTINFO = "/v1/api/patientApp/consultation/patientInfo";
    /**
     * submitInfo and supplyInfo on the next line look alike but are separate strings. Choosing the
     * wrong one still yields a well-formed URL, which then points at the other route.
     */
    public static final String API_PATIENTAPP_CONSULTATION_SUBMITINFO = "/v1/api/patientApp/consultation/submitInfo";
    /**
     * A sibling of submitInfo with a different final segment, under the same consultation parent.
     * It has no trailing slash, so it is used as written.
     */
    public static final String API_PATIENTAPP_CONSULTATION_SUPPLYINFO = "/v1/api/patientApp/consultation/supplyInfo";
    /**
     * Distinct from API_TOPAYASKORDER, which ends in toPayAskOrder under the same consultation
     * parent. The two strings differ only by "Ask", so copying between them needs care.
     */
    public static final String API_PATIENTAPP_CONSULTATION_TOPAYORDER = "/v1/api/patientApp/consultation/toPayOrder";

    /**
     * 我的消息列表
     **/
    public static final String API_PATIENTAPP_MESSAGE_GETLIST = "/v1/api/patientApp/message/getList";
    /**
     * 根据订单状态查询订单列表
     **/
    public static final String API_PATIENTAPP_USER_ORDERS = "/v1/api/patientApp/medService/myOrders";
    /**
     * 问诊历史分页
     **/
    public static final String API_DOCTORASKHISTORYPAGE = "/v1/api/patientApp/consultation/doctorAskHistoryPage";
    /**
     * 问诊历史
     **/
    public static final String API_GETDOCTORASKHISTORY = "/v1/api/patientApp/consultation/getDoctorAskHistory";
    /**
     * 问诊详情
     **/
    public static final String API_GETDOCTORASKDETAIL = "/v1/api/patientApp/consultation/getDoctorAskDetail";
    /**
     * 随时问
     **/
    public static final String API_GETBEANANYTIMEASK = "/v1/api/patientApp/consultation/getBeanAnyTimeAsk";
    /**
     * 随时问医生分页
     **/
    public static final String API_ANYTIMEASKDOCTORPAGE = "/v1/api/patientApp/expert/anyTimeAskDoctorPage";


    /**
     * 获取药品类目
     **/
    public static final String API_DRUGTYPE = "/v1/api/patientApp/shopDrug/drugType";
    /**
     * 药品详情
     **/
    public static final String API_SHOPDRUG_DETAIL = "/v1/api/patientApp/shopDrug/detail";
    /**
     * 药品搜索
     **/
    public static final String API_PAGE = "/v1/api/patientApp/shopDrug/page";
    /**
     * 药品列表
     **/
    public static final String API_SHOPDRUG_DRUGPAGE = "/v1/api/patientApp/shopDrug/drugPage";
    /**
     * 查询购物车列表
     **/
    public static final String API_LISTBYUSERID = "/v1/api/patientApp/shopCar/listByUserId";
    /**
     * 加入购物车
     **/
    public static final String API_SAVESHOPCAR = "/v1/api/patientApp/shopCar/saveShopCar";
    /**
     * 获取运费
     **/
    public static final String API_GETTRANSPRICE = "/v1/api/patientApp/shopCar/getTransPrice";
    /**
     * 确认购物车药品
     **/
    public static final String API_CONFIRMSHOPDRUG = "/v1/api/patientApp/shopCar/confirmShopDrug";
    /**
     * 删除购物车
     **/
    public static final String API_DELSHOPCAR = "/v1/api/patientApp/shopCar/delShopCar";
    /**
     * 修改购物车
     **/
    public static final String API_UPDATESHOPCAR = "/v1/api/patientApp/shopCar/updateShopCar";
    /**
     * 填写核对结算订单信息
     **/
    public static final String API_TOPAYDRUG = "/v1/api/patientApp/shopDrug/toPayDrug";
    /**
     * 保存收货信息
     **/
    public static final String API_SAVERECEIPTINFO = "/v1/api/patientApp/shopCar/saveReceiptInfo";
    /**
     * 支付药品订单
     **/
    public static final String API_PAYSHOPDRUG = "/v1/api/patientApp/shopCar/payShopDrug";
    /**
     * 取消订单
     **/
    public static final String API_CANCELORDER = "/v1/api/patientApp/shopDrug/cancelOrder";
    /**
     * 完成订单
     **/
    public static final String API_COMPLETEORDER = "/v1/api/patientApp/shopDrug/completeOrder";
    /**
     * 删除订单
     **/
    public static final String API_REMOVEORDER = "/v1/api/patientApp/consultation/removeOrder";

    /**
     * 问诊订单去支付
     **/
    public static final String API_TOPAYASKORDER = "/v1/api/patientApp/consultation/toPayAskOrder";
    /**
     * 支付问诊订单
     **/
    public static final String API_PAYDOCTORASK = "/v1/api/patientApp/consultation/payDoctorAsk";

    /**
     * 钱包首页
     **/
    public static final String API_TOWALLET = "/v1/api/patientApp/wallet/toWallet";
    /**
     * 钱包支付
     **/
    public static final String API_PAYWALLET = "/v1/api/patientApp/wallet/payWallet";
    /**
     * 钱包支付记录
     **/
    public static final String API_WALLETPAYRECORDPAGE = "/v1/api/patientApp/wallet/walletPayRecordPage";
    /**
     * 钱包总额
     **/
    public static final String API_GETWALLETTOTALPRICE = "/v1/api/patientApp/wallet/getWalletTotalPrice";
    /**
     * 提现
     **/
    public static final String API_CASHMONEY = "/v1/api/patientApp/wallet/cashMoney";
    /**
     * 提现记录
     **/
    public static final String API_CASHMONEYRECORDPAGE = "/v1/api/patientApp/wallet/cashMoneyRecordPage";
    /**
     * 充值流水
     **/
    public static final String API_RECHARGEMONEYRECORDPAGE = "/v1/api/patientApp/wallet/rechargeMoneyRecordPage";
    /**
     * 现金券列表
     **/
    public static final String API_CASHCARDPAGE = "/v1/api/patientApp/wallet/cashCardPage";
    /**
     * 优惠券列表
     **/
    public static final String API_COUPONCARDPAGEE = "/v1/api/patientApp/wallet/couponCardPage";
    /**
     * 已拥有优惠券记录
     **/
    public static final String API_GETUSERCOUPONCARD = "/v1/api/patientApp/wallet/getUserCouponCard";
    /**
     * 兑换优惠券
     **/
    public static final String API_MKCOUPON = "/v1/api/patientApp/wallet/mkCoupon";
    /**
     * 添加优惠券
     **/
    public static final String API_ADDMKCOUPONCARD = "/v1/api/patientApp/wallet/addMkCouponCard";


    // 地址
    public static final String API_ADDRESS_ADDORUPDATE = "/v1/api/patientApp/address/addorupdate";
    /**
     * Lower-case "addorupdate" as written, unlike the camel-cased segments used elsewhere. The
     * helpers concatenate the string verbatim and never adjust case, so the exact spelling here is
     * what reaches the server.
     */
    public static final String API_ADDRESS_DELETE = "/v1/api/patientApp/address/delete/";
    /**
     * Ends in a slash, so the address key is appended as the last segment; for example, "12" gives
     * /v1/api/patientApp/address/delete/12.
     */
    public static final String API_ADDRESS_LIST = "/v1/api/patientApp/address/list";
    /**
     * No trailing slash, so the whole list is requested from this exact path and nothing is
     * appended to it.
     */
    public static final String API_ADDRESS_PROVINCE = "/v1/api/patientApp/address/province";
    /**
     * No trailing slash, unlike delete and detail in this block, so the code cannot be appended as
     * a segment here without merging it into "province".
     */
    public static final String API_ADDRESS_AREABYCODE = "/v1/api/patientApp/address/areabycode";
    /**
     * Also written in lower case, so keep the exact spelling. Appending to it would produce
     * something like .../address/areabycode110000, which is a different path, so any code value
     * has to travel outside the path.
     */
    public static final String API_ADDRESS_DETAIL = "/v1/api/patientApp/address/detail/";

    // 订单消息
    public static final String API_PATIENTAPP_MESSAGE_ORDERMESSAGES = "/v1/api/patientApp/message/orderMessages";
    // 问诊消息
    public static final String API_SENDDOCTORASKMSG = "/v1/api/patientApp/message/sendDoctorAskMsg";
    /**
     * Reads under the message segment, paired with API_SENDDOCTORASKMSG just above. One path posts
     * to the consultation messaging and this one pages through it, and both resolve under
     * /v1/api/patientApp/message/.
     */
    public static final String API_DOCTORASKMSGPAGE = "/v1/api/patientApp/message/doctorAskMsgPage";

    // 获取草稿帖子
    public static final String API_GETDRAFTPOST = "/v1/api/patientApp/community/getdraftpost";

    /** 外链点击、收藏药品 **/
    public static final String API_CLICKOUTLINK = "/v1/api/patientApp/shopDrug/clickOutLink";
    /**
     * Under the user segment, separate from API_PATIENTAPP_USER_COLLECTDRUGS, which ends in
     * collectDrugs. The two strings differ only in the "JM" letters, so they are easy to swap by
     * mistake.
     */
    public static final String API_COLLECTJMDRUGS = "/v1/api/patientApp/user/collectJMDrugs";

    /**
     * 拼接服务器地址
     */
    public static String getLiansUrl(String url) {
        // Plain string concatenation, with no separator added and no check on either part. With a
        // base value B, getLiansUrl(API_UPDATE) returns B followed by
        // /v1/api/patientApp/home/app/info. Because the paths start with a slash, a base that
        // already ends in one produces a double slash. Passing null gives B followed by the text
        // "null", as Java's + operator renders it.
        return Constant.sLiansServerAddress + url;
    }

    /**
     * Prefixes the argument with Constant.sLiansImServerAddress, not with the field that
     * getLiansUrl uses. So a path gives a different result here than through getLiansUrl whenever
     * the two fields differ.
     */
    public static String getLoginUrl(String url) {
        // Same concatenation rule as getLiansUrl: nothing is trimmed or added between the two
        // parts. A null sLiansImServerAddress gives a result that begins with the text "null", and
        // a null argument ends it with "null".
        return Constant.sLiansImServerAddress + url;
    }

    /**
     * Uses Constant.sLionsWebServerAddress, spelled with "Lions", a different field from the
     * "Lians" ones the other helpers read. The argument is appended unchanged, so a path that
     * lacks a leading slash is glued straight onto the base.
     */
    public static String getImgUrl(String url) {
        // If the argument is already an absolute address, the result is the base followed by that
        // whole address, because no check for a scheme or host is made before concatenating.
        return Constant.sLionsWebServerAddress + url;
    }

    /**
     * Prefixes with Constant.sLiansImServerCheckAddress, the fourth distinct base field read in
     * this class. Callers choose this helper, rather than getLiansUrl, when the path must reach
     * the host this field holds.
     */
    public static String getCost(String url) {
        // The result is sLiansImServerCheckAddress immediately followed by the argument. For
        // example, the path /v1/knowledge/cost/suggest/one becomes that base plus
        // /v1/knowledge/cost/suggest/one, with nothing inserted between them.
        return Constant.sLiansImServerCheckAddress + url;
    }





    /**
     * 获取专家推荐
     **/
    public static final String API_PATIENTAPP_EXPERT_EXPERT = "/v1/api/patientApp/expert/experts";
    /**
     * 专家列表-分页获取专家信息
     **/
    public static final String API_PATIENTAPP_EXPERT_DOCTORS = "/v1/api/patientApp/expert/doctors";
    /**
     * 专家详情-获取专家个人信息
     **/
    public static final String API_PATIENTAPP_EXPERT_EXPERTINFO = "/v1/api/patientApp/expert/expertInfo/";
    /**
     * 专家详情-进入相同专科的名医信息列表
     **/
    public static final String API_PATIENTAPP_EXPERT_HOSPITALDEPARTMENT = "/v1/api/patientApp/expert/hospitalDepartment";
    /**
     * 医院详情
     **/
    public static final String API_PATIENTAPP_EXPERT_HOSPITALINFO = "/v1/api/patientApp/expert/hospitalInfo/";
    /**
     * 获取用户的所有关注列表
     **/
    public static final String API_PATIENTAPP_USER_FOLLOWS = "/v1/api/patientApp/user/follows";
    /**
     * 获取用户的所有粉丝
     **/
    public static final String API_PATIENTAPP_USER_FANS = "/v1/api/patientApp/user/fans";
    /**
     * 专家列表-收藏（取消）名医
     **/
    public static final String API_PATIENTAPP_EXPERT_COLLECTINFO = "/v1/api/patientApp/expert/collectDoctor/";
    /**
     * 专家列表-获取已收藏名医
     **/
    public static final String API_PATIENTAPP_USER_COLLECTEXPERTS = "/v1/api/patientApp/user/collectExperts";
    /**
     * 已收藏临床试验
     **/
    public static final String API_PATIENTAPP_USER_COLLECTCLINICAL = "/v1/api/patientApp/user/collectClinical";
    /**
     * 已收藏药品
     **/
    public static final String API_PATIENTAPP_USER_COLLECTDRUGS = "/v1/api/patientApp/user/collectDrugs";
    /**
     * 浏览记录
     **/
    public static final String API_PATIENTAPP_USER_BROWSES = "/v1/api/patientApp/user/browses";
    /**
     * 删除浏览记录
     **/
    public static final String API_PATIENTAPP_USER_BROWSES_DEL = "/v1/api/patientApp/user/browse/";
    /**
     * 申请复诊
     **/
    public static final String API_PATIENTAPP_EXPERT_FOLLOWUPAPPLY = "/v1/api/patientApp/expert/followUpApply";
    /**
     * 我的关注/粉丝
     **/
    public static final String API_PATIENTAPP_USER_NUMBERS = "/v1/api/patientApp/user/numbers";
    /**
     * 个人中心-我的主页-获取我的信息
     **/
    public static final String API_PATIENTAPP_USER_MINEINFO = "/v1/api/patientApp/user/mineInfo";
    /**
     * 个人中心-我的主页-我的好友
     **/
    public static final String API_PATIENTAPP_USER_FRIENDS = "/v1/api/patientApp/user/friends";
    /**
     * 个人中心-我的主页-拉黑/取消拉黑
     **/
    public static final String API_PATIENTAPP_COMMUNITY_BLOCKUSER = "/v1/api/patientApp/community/blockUser/";
    /**
     * 个人中心-我的主页-我的帖子
     **/
    public static final String API_PATIENTAPP_USER_POSTS = "/v1/api/patientApp/user/posts";
    /**
     * 个人中心-我的主页-我的点赞
     **/
    public static final String API_PATIENTAPP_USER_LIKES = "/v1/api/patientApp/user/likes";
    /**
     * 个人中心-我的主页-我的回复
     **/
    public static final String API_PATIENTAPP_USER_COMMENTS = "/v1/api/patientApp/user/comments";
    /**
     * 个人中心-我的主页-我的收藏
     **/
    public static final String API_PATIENTAPP_USER_COLLECTPOSTS = "/v1/api/patientApp/user/collectPosts";
    /**
     * 个人中心-我的主页-关注用户
     **/
    public static final String API_PATIENTAPP_COMMUNITY_FOLLOWUSER = "/v1/api/patientApp/community/followUser/";
    /**
     * 个人中心-我的主页-设置我的关注/粉丝
     **/
    public static final String API_PATIENTAPP_USER_SETWHOCANVIEWMYFOLLOWS = "/v1/api/patientApp/user/setWhoCanViewMyFollows/";
    /**
     * 个人中心-帮助与反馈-发起投诉
     **/
    public static final String API_PATIENTAPP_HOME_REPORT = "/v1/api/patientApp/home/complaint";
    /**
     * 热门话题
     **/
    public static final String API_PATIENTAPP_COMMUNITY_HOTTOPICS = "/v1/api/patientApp/community/hotTopics";
    /**
     * 个人中心-设置-隐私设置
     **/
    public static final String API_PATIENTAPP_USER_PRIVACYSETTINGS = "/v1/api/patientApp/user/privacySettings";
    /**
     * 个人中心-设置-查看黑名单
     **/
    public static final String API_PATIENTAPP_USER_BLACKLIST = "/v1/api/patientApp/user/blacklist";
    /**
     * 个人中心-设置-从黑名单移除
     **/
    public static final String API_PATIENTAPP_USER_REMOVEFROMBLACKLIST = "/v1/api/patientApp/user/removeFromBlacklist/";
    /**
     * 回复列表
     **/
    public static final String API_PATIENTAPP_COMMUNITY_REPLYS = "/v1/api/patientApp/community/replys";
    /**
     * 话题搜索
     **/
    public static final String API_PATIENTAPP_COMMUNITY_SEARCHTOPICS = "/v1/api/patientApp/community/searchTopics";
    /**
     * 话题信息
     **/
    public static final String API_PATIENTAPP_COMMUNITY_TOPICINFO = "/v1/api/patientApp/community/topicInfo";
    /**
     * 帖子列表
     **/
    public static final String API_PATIENTAPP_COMMUNITY_POSTS = "/v1/api/patientApp/community/posts";
    /**
     * 根据话题获取帖子
     **/
    public static final String API_PATIENTAPP_COMMUNITY_POSTSBYTOPIC = "/v1/api/patientApp/community/postsByTopic";
    /**
     * 获取帖子详情
     **/
    public static final String API_PATIENTAPP_COMMUNITY_POSTDETAIL = "/v1/api/patientApp/community/postDetail";
    /**
     * 文章详情
     **/
    public static final String API_PATIENTAPP_COMMUNITY_ARTICLEDETAIL = "/v1/api/patientApp/community/articleDetail";
    /**
     * 评论帖子
     **/
    public static final String API_PATIENTAPP_COMMUNITY_COMMENTPOST = "/v1/api/patientApp/community/commentPost";
    /**
     * 评论列表
     **/
    public static final String API_PATIENTAPP_COMMUNITY_COMMENTS = "/v1/api/patientApp/community/comments";
    /**
     * 删除自己发的评论
     **/
    public static final String API_PATIENTAPP_COMMUNITY_COMMENT_DEL = "/v1/api/patientApp/community/comment/";
    /**
     * 点赞操作(点赞帖子 （取消）)
     **/
    public static final String API_PATIENTAPP_COMMUNITY_LIKEPOST = "/v1/api/patientApp/community/likePost";
    /**
     * 点赞评论(取消)
     **/
    public static final String API_PATIENTAPP_COMMUNITY_LIKE_COMMENT = "/v1/api/patientApp/community/like/comment";
    /**
     * 首页推荐
     **/
    public static final String API_PATIENTAPP_HOME_RECOMMENDS = "/v1/api/patientApp/home/recommends";
    /**
     * 首页——用户反馈
     **/
    public static final String API_PATIENTAPP_HOME_FEEDBACK = "/v1/api/patientApp/home/feedback";
    /**
     * 关注的帖子
     **/
    public static final String API_PATIENTAPP_HOME_FOLLOWPOSTS = "/v1/api/patientApp/home/followPosts";
    /**
     * 发布话题
     **/
    public static final String API_PATIENTAPP_COMMUNITY_PUBLISHSAYSAY = "/v1/api/patientApp/community/addContentPost";
    /**
     * 转发帖子
     **/
    public static final String API_PATIENTAPP_COMMUNITY_FORWARDPOST = "/v1/api/patientApp/community/addContentPost";
    /**
     * 消息列表-@我的
     **/
    public static final String API_PATIENTAPP_MESSAGE_ATMES = "/v1/api/patientApp/message/atMes";
    /**
     * 消息列表-评论我的
     **/
    public static final String API_PATIENTAPP_MESSAGE_COMMENTMES = "/v1/api/patientApp/message/commentMes";
    /**
     * 消息列表-点赞我的
     **/
    public static final String API_PATIENTAPP_MESSAGE_LIKEMES = "/v1/api/patientApp/message/likeMes";
    /**
     * 个人中心-设置-页面初始化以及调整
     **/
    public static final String API_PATIENTAPP_USER_NOTICESETTINGS = "/v1/api/patientApp/user/noticeSettings";
    /**
     * 检查是否有新版本
     **/
    public static final String API_PATIENTAPP_HOME_VERSION = "/v1/api/patientApp/home/version";
    /**
     * 修改设置
     **/
    public static final String API_PATIENTAPP_USER_SETTING = "/v1/api/patientApp/user/setting/";
    /**
     * 设置群消息免打扰
     **/
    public static final String API_PATIENTAPP_GROUPPATIENT_GROUPPATIENT_UPDATEGROUPMEMBERMUTENOTICE = "/v1/api/patientApp/grouppatient/updateGroupMemberMuteNotice";
    /**
     * 设置群聊昵称
     **/
    public static final String API_PATIENTAPP_GROUPPATIENT_GROUPPATIENT_UPDATEGROUPMEMBERNICKNAME = "/v1/api/patientApp/grouppatient/updateGroupMemberNickName";
    /**
     * 清空群消息
     **/
    public static final String API_PATIENTAPP_GROUPPATIENT_GROUPPATIENT_CLEANGROUPMSG = "/v1/api/patientApp/grouppatient/cleanGroupMsg";
    /**
     * 根据群组查询群消息
     **/
    public static final String API_PATIENTAPP_GROUPPATIENT_GROUPPATIENT_FINDGROUPMSGLIST = "/v1/api/patientApp/grouppatient/findGroupMsgList/";
    /**
     * 联系客服
     **/
    public static final String API_PATIENTAPP_HOME_TALKTOCUSTOMERSERVICE = "/v1/api/patientApp/home/talkToCustomerService";
    /**
     * 帖子设置访问权限
     **/
    public static final String API_PATIENTAPP_COMMUNITY_SETACCESS = "/v1/api/patientApp/community/setAccess";
    /**
     * 收藏（取消）帖子
     **/
    public static final String API_PATIENTAPP_COMMUNITY_COLLECT_POST = "/v1/api/patientApp/community/collect/post/";
    /**
     * 删除自己发的帖子
     **/
    public static final String API_PATIENTAPP_COMMUNITY_POST = "/v1/api/patientApp/community/post/";
    /**
     * 不感兴趣设置
     **/
    public static final String API_PATIENTAPP_COMMUNITY_UNINTERESTED = "/v1/api/patientApp/community/uninterested/";
    /**
     * 话题类别
     **/
    public static final String API_PATIENTAPP_COMMUNITY_TOPICCATALOGS = "/v1/api/patientApp/community/topicCatalogs";
    /**
     * 添加用户反馈
     **/
    public static final String API_PATIENTAPP_ADDUSERFEEDBACKDO = "/v1/api/patientApp/user/addUserFeedBackDO";

    // 权威组件调用接口查询项
    public static final String API_PATIENTAPP_FINDINFOITEM = "/search/v1/search/app/findInfoItem";

    /**
     * 权威组件调用接口  详情
     */
    public static final String API_PATIENTAPP_SEARCH_AUTHORITY = "/search/v1/search/app/findInfoItem";

    /**
     * 综合搜索
     */
    public static final String API_PATIENTAPP_SEARCH_COMPREHENSIVE = "/v1/api/patientApp/search/comprehensive";

    /**
     * 医院搜索
     */
    public static final String API_PATIENTAPP_SEARCH_FINDHOSPITAL = "/search/v1/search/app/findHospital";

    /**
     * 更新病历报告
     */
    public static final String API_PATIENTAPP_MEDICALRECORD_UPDATEREPORT = "/v1/api/patientApp/medicalRecord/updateReport";
    /**更新报告**/
    public static final String API_PATIENTAPP_REPORT_UPDATE = "/v1/knowledge/report/update";

    /**
     * 全部报告列表
     **/
    public static final String API_PATIENTAPP_MEDICALRECORD_REPORT_ALL = "/v1/knowledge/report/list/all";
    // 查看病历档案详情
    public static final String API_PATIENTAPP_MEDICALRECORD_REPORT = "/v1/knowledge/report/info/";
    // 查看病历档案详情
    public static final String API_PATIENTAPP_MEDICALRECORD_RECORD = "/v1/knowledge/report/info/";

    /**
     * 名称搜索
     **/
    public static final String API_PATIENTAPP_SEARCH_APP_NAME = "/search/v1/search/app/name";
    /**
     * 联想搜索
     **/
    public static final String API_PATIENTAPP_SEARCH_SEARCHASSOCIATIVE = "/search/v1/search/app/searchAssociative";

    /**
     * 帖子搜索
     **/
    public static final String API_PATIENTAPP_SEARCH_POST = "/search/v1/search/app/findContentPost";

    /**
     * 专家查询
     **/
    public static final String API_PATIENTAPP_SEARCH_DOCTOR = "/search/v1/search/app/findDoctor";


    /**
     * 图文专家查询
     **/
    public static final String API_PATIENTAPP_SEARCH_DOCTOR_ASK = "/search/v1/search/app/findImageDoctor";


    /**
     * 获取相关关键字
     **/
    public static final String API_PATIENTAPP_SEARCH_RELAKEYS = "/v1/api/patientApp/search/relaKeys";

    /**
     * 群组查询
     **/
    public static final String API_PATIENTAPP_SEARCH_GROUP = "/v1/api/patientApp/search/group";

    /**
     * 个人查询
     **/
    public static final String API_PATIENTAPP_SEARCH_USER = "/v1/api/patientApp/search/user";

    /**
     * 清空历史关键字
     */
    public static final String API_PATIENTAPP_SEARCH_CLEARHISTORYKEY = "/v1/api/patientApp/search/clearHistoryKey";

    /**
     * 话题搜索
     */
    public static final String API_PATIENTAPP_SEARCH_TOPIC = "/search/v1/search/app/findPost";

    /**
     * 获取历史关键字
     **/
    public static final String API_PATIENTAPP_SEARCH_HISTORYKEYS = "/v1/api/patientApp/search/historyKeys";

    /**
     * 获取热门关键字
     **/
    public static final String API_PATIENTAPP_SEARCH_HOTKEYS = "/v1/api/patientApp/search/hotKeys";

    /**
     * 用户信息
     **/
    public static final String API_PATIENTAPP_USER_USERINFO = "/v1/api/patientApp/user/userInfo/";

}
