/*
 * Provides static persistence helpers. Cached JSON goes through DBService on a raw SQLite handle
 * from DatabaseManager. Everything else goes through LitePal DataSupport: server areas, search
 * history, accounts, game roles, phone numbers, browsing footprints, a purchase record and recent
 * games. Most queries are scoped to the current user through Util.getUserId(). The add helpers
 * check for an existing row before they insert, and several of them cap how many rows a user can
 * keep.
 */
package com.ixdador.platform.utils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.history.entity.FootMark;
import com.ixdador.platform.activity.history.entity.SearchHistory;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.user.shop.entity.DBUserPurch;
import com.ixdador.platform.activity.user.shop.entity.UserPurchaeses;
import com.ixdador.platform.bean.GameRole;
import com.ixdador.platform.bean.UserAccount;
import com.ixdador.platform.bean.UserPhoneNumber;
import com.ixdador.platform.db.AppDBHelper;
import com.ixdador.platform.db.DBService;
import com.ixdador.platform.db.DatabaseManager;
import com.ixdador.platform.db.entity.ServiceArea;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.xutils.common.util.LogUtil;

public class DBUtils {
    /**
     * One shared DBService serves the three JSON cache methods; each of them passes it a database
     * handle opened for that call.
     */
    protected static DBService dbService = new DBService(); // DB操作类

    //添加缓存Json
    public static void AddJson(String Url, String json) {
        // Each JSON helper initializes the manager with the app-context helper, opens a database,
        // runs one operation and closes it again, so no handle is kept between calls.
        DatabaseManager.initializeInstance(AppDBHelper.getInstance(MyApplication.getContext()));
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.openDatabase();
        dbService.addJson(db, Url, json);
        DatabaseManager.getInstance().closeDatabase();
    }

    //删除json
    public static void DeleteJson(String Url) {
        DatabaseManager.initializeInstance(AppDBHelper.getInstance(MyApplication.getContext()));
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.openDatabase();
        dbService.deleteOneJson(db, Url);
        DatabaseManager.getInstance().closeDatabase();
    }

    //查询缓存Json
    public static String GetJson(String url) {
        // Any exception, including one thrown while opening the database, is swallowed and turns
        // into null for the caller.
        try {
            DatabaseManager.initializeInstance(AppDBHelper.getInstance(MyApplication.getContext()));
            DatabaseManager databaseManager = DatabaseManager.getInstance();
            SQLiteDatabase db = databaseManager.openDatabase();
            String json = dbService.GetJson(db, url);
            DatabaseManager.getInstance().closeDatabase();
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    //存储缓存区服信息
    public static int AddServiceArea(String json) {
        // Flattens the JSON tree of game, zone and server into one ServiceArea row per server,
        // with numeric ids stored as strings. For example, one game with two zones of three
        // servers each gives six candidate rows. The method returns 1 whenever the list parses
        // non-empty, even if every code was already stored, and -1 for a null or empty list or any
        // exception.
        try {
            List<GameZoneServerListBean> tierBean = GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
            if (tierBean != null && tierBean.size() != 0) {
                List<ServiceArea> serviceAreaList = new ArrayList<>();
                for (GameZoneServerListBean bean : tierBean) {
                    int mgame = bean.getGameID(); //游戏ID
                    String mgamename = bean.getGameName(); //游戏名称


                    List<GameZoneServerListBean.ZoneListBean> zoneList = bean.getZoneList(); //游戏：平台名称


                    for (GameZoneServerListBean.ZoneListBean ZoneList : zoneList) {
                        int mZoneID = ZoneList.getZoneID();//区服ID
                        String mZoneName = ZoneList.getZoneName();//区服名称


                        List<GameZoneServerListBean.ZoneListBean.ServerListBean> serverList = ZoneList.getServerList();//区：服务器名称
                        for (GameZoneServerListBean.ZoneListBean.ServerListBean ServerList : serverList) {
                            int mServerId = ServerList.getServerID();//服务器ID
                            String mServerName = ServerList.getServerName();//服务器名称
                            String code = ServerList.getCode();//区服code

                            // The duplicate check reads only rows already saved. Rows are saved
                            // after the loop ends, so a code that appears twice in the same JSON
                            // gets two rows.
                            if (GetServiceArea(code) == null) {
                                ServiceArea area = new ServiceArea(mgame + "", mgamename, mZoneID + "", mZoneName, mServerId + "", mServerName, code);
                                serviceAreaList.add(area);
                            }
                        }
                    }
                }
                if (serviceAreaList.size() > 0) {
                    // All new rows are saved in one batch call after the loop, not one at a time.
                    DataSupport.saveAll(serviceAreaList);
                }
                return 1;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    //查询区服
    public static ServiceArea GetServiceArea(String code) {
        // Returns the first row whose Code matches, or null when there is none. AddServiceArea
        // relies on that null to decide whether to insert.
        return DataSupport.where("Code=?", code).findFirst(ServiceArea.class);//取出第一条数据
    }


    //当前支持的最大消息数
    private static int MsMaxLength = 100;

    //当前支持存储用户账号信息的最大数
    private static int UserInfoMaxLength = 500;

    /**
     * 添加一条搜根历史记录
     *
     * @param content
     * @param type
     */
    public static void addSearchHistory(String content, String type) {

        // Empty content or type is ignored, so no blank history entry is ever stored.
        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(type))
            return ;

        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setContent(content);
        searchHistory.setType(type);
        searchHistory.setTimeStamp(System.currentTimeMillis());

        // If the same content and type already exist, the timestamp is refreshed on every matching
        // row, which moves the entry to the top of the newest-first list. Otherwise a new row is
        // inserted. History is not scoped by user.
        if(getSearchHistory(content, type) != null) { //已经存在则更新

            searchHistory.updateAll("content = ? and type = ?", content, type);

        } else {

            searchHistory.save();
        }
    }

    /**
     *  查询单条搜索记录
     */
    public static SearchHistory getSearchHistory(String content, String type) {

        return DataSupport.where("content = ? and type = ?", content, type).findFirst(SearchHistory.class);
    }

    /**
     * 获取所有的历史搜索记录
     *
     * @param type
     * @return
     */
    public static List<SearchHistory> getAllSearchHistory(String type){
        // Sorted by timestamp descending, so the newest search comes first.
        return DataSupport.where("type = ?", type).order("timeStamp desc").find(SearchHistory.class);
    }

    public static void deleteAllSearchHistory(String type){
        DataSupport.deleteAll(SearchHistory.class, "type = ?", type);
    }

    /////////////////////////////////UserAccount/////////////////////////

    public static void addUserAccout(String userAccount){

        if(TextUtils.isEmpty(userAccount))
            return ;

        // The duplicate check matches on both account and current user id, so another user's
        // identical account does not block this insert.
        if(getUserAccout(userAccount) != null)
            return ;

        List<UserAccount> userAccounts = getAllUserAccout();
        // Once the current user has 500 accounts, new ones are silently dropped; nothing older is
        // evicted.
        if(userAccounts == null || userAccounts.size() >= UserInfoMaxLength)
            return ;

        UserAccount userAccount1 = new UserAccount();
        userAccount1.setUserId(Util.getUserId()+"");
        userAccount1.setUserAccount(userAccount);
        userAccount1.save();

    }

    public static UserAccount getUserAccout(String userAccount){
        return DataSupport.where("userAccount = ? and userId = ?", userAccount, Util.getUserId()+"").findFirst(UserAccount.class);
    }

    public static int deleteUserAccount(String userAccount){
        // Deletes matching accounts for every user, not just the current one.
        return DataSupport.deleteAll(UserAccount.class, "userAccount = ?", userAccount);
    }

    public static int deleteAllUserAccount(int userId){
        return DataSupport.deleteAll(UserAccount.class, "UserID = ?", userId + "");
    }

    public static List<UserAccount> getAllUserAccout(){
        return DataSupport.where("userId = ?", Util.getUserId()+"").find(UserAccount.class);
    }

    /////////////////////////////////GameRole/////////////////////////

    public static void addGameRole(String gameRole){

        if(TextUtils.isEmpty(gameRole))
            return ;

        // The existence check matches gameRole for any user, so a role already saved under another
        // user id is not added again for this user.
        if(getGameRole(gameRole) != null)
            return ;

        List<GameRole> gameRoles = getAllGameRole();

        if(gameRoles == null || gameRoles.size() >= UserInfoMaxLength)
            return ;

        GameRole gameRole1 = new GameRole();
        gameRole1.setUserId(Util.getUserId()+"");
        gameRole1.setGameRole(gameRole);
        gameRole1.save();

    }

    public static GameRole getGameRole(String gameRole){
        return DataSupport.where("gameRole = ? ", gameRole).findFirst(GameRole.class);
    }

    public static int deleteGameRole(String gameRole){
        return DataSupport.deleteAll(GameRole.class, "gameRole = ?", gameRole);
    }

    public static int deleteAllGameRole(int userId){
        return DataSupport.deleteAll(GameRole.class, "UserID = ?", userId + "");
    }

    public static List<GameRole> getAllGameRole(){
        return DataSupport.where("userId = ?", Util.getUserId()+"").find(GameRole.class);
    }


    /////////////////////////////////UserPhoneNumber/////////////////////////

    public static void addUserPhoneNumber(String phoneNumber){

        if(TextUtils.isEmpty(phoneNumber))
            return ;

        // As with roles, the lookup ignores user id, so a number stored for any user prevents
        // storing it again.
        if(getUserPhoneNumber(phoneNumber) != null)
            return ;

        List<UserPhoneNumber> userPhoneNumbers = getAllUserPhoneNumber();
        if(userPhoneNumbers == null || userPhoneNumbers.size() >= UserInfoMaxLength)
            return ;

        UserPhoneNumber userPhoneNumber = new UserPhoneNumber();
        userPhoneNumber.setUserId(Util.getUserId()+"");
        userPhoneNumber.setPhoneNumber(phoneNumber);
        userPhoneNumber.save();

    }

    public static UserPhoneNumber getUserPhoneNumber(String userPhoneNumber){
        return DataSupport.where("phoneNumber = ? ", userPhoneNumber).findFirst(UserPhoneNumber.class);
    }

    public static int deleteAllPhoneNumber(int userId){
        return DataSupport.deleteAll(UserPhoneNumber.class, "UserID = ?", userId + "");
    }

    public static int deleteUserPhoneNumber(String userPhoneNumber){
        return DataSupport.deleteAll(UserPhoneNumber.class, "phoneNumber = ?", userPhoneNumber);
    }


    public static List<UserPhoneNumber> getAllUserPhoneNumber(){
        return DataSupport.where("userId = ?", Util.getUserId()+"").find(UserPhoneNumber.class);
    }

    /////////////////////////////////FootMark/////////////////////////


    public static FootMark getFootMarkResultBean(String serialNo) {

        // A footprint is unique per serial number and current user; addFootMark uses this lookup
        // to skip repeats.
        return DataSupport.where("SerialNo = ? and UserID = ?", serialNo, Util.getUserId() + "").findFirst(FootMark.class);
    }

    public static List<FootMark> getAllFootMarkResultBean(int userid) {
        // A null result is replaced by an empty list, so callers can call size() directly.
        List<FootMark> mList = DataSupport.where("UserID = ?", userid + "").find(FootMark.class);
        if (mList == null) {
            mList = new ArrayList<>();
        }

        return mList;
    }

    public static void deleteFootMarkResultBean(String serialNo) {

        DataSupport.deleteAll(FootMark.class, "SerialNo = ? and UserID = ?", serialNo, Util.getUserId() + "");
    }

    public static int deleteAllFootMarkResultBean() {

        return DataSupport.deleteAll(FootMark.class, "UserID = ?", Util.getUserId() + "");
    }

    /**
     * 添加浏览足迹
     *
     * @param orderDeatils
     */
    public static void addFootMark(OrderDeatilsBean orderDeatils) {
        if (orderDeatils == null) {
            return;
        }

        // A listing that is already recorded for this user is left untouched; its position and
        // data are not refreshed.
        FootMark footMarkResultBean = getFootMarkResultBean(orderDeatils.getSerialNo());

        if (footMarkResultBean == null) {
            FootMark bean = new FootMark();
            // The two ensure values are joined by + before the string conversion, because + is
            // evaluated left to right.
            bean.setEnsure(orderDeatils.getEnsure1() + orderDeatils.getEnsure2() + "");
            bean.setGame(orderDeatils.getGame());
            bean.setGameID(orderDeatils.getGameID() + "");
            bean.setIsPub(orderDeatils.getIsPub());
            bean.setNActor(orderDeatils.getCreateUserName());
            bean.setPrice(orderDeatils.getPrice() + "");
            bean.setSerialNo(orderDeatils.getSerialNo());
            bean.setServer(orderDeatils.getServer());
            bean.setStatus("");
            bean.setTimeLimit(orderDeatils.getTimeLimit());
            bean.setTitle(orderDeatils.getTitle());
            bean.setUserID(Util.getUserId());
            bean.setZone(orderDeatils.getZone());
            bean.setInGoodPrice(orderDeatils.getInGoodPrice()); //添加内选价格
            bean.setOrderType(orderDeatils.getOrderType());
            List<FootMark> footMarkResultBeanList = getAllFootMarkResultBean(Util.getUserId());
            LogUtil.e("添加之前-数据库当前列表条目：" + footMarkResultBeanList.size());
            //最多只存 MsMaxLength 条数据
            //满了就覆盖第一条数据
            if (footMarkResultBeanList.size() < MsMaxLength) {
                bean.save();
            } else {
                FootMark firstArea = DataSupport.where("UserID = ?", Util.getUserId() + "").findFirst(FootMark.class);
                LogUtil.e("第一条消息内容:" + firstArea.getTitle() + "SerialNo:" + firstArea.getSerialNo());
                firstArea.delete();
                bean.save();
            }
            LogUtil.e("添加之后-数据库当前列表条目：" + getAllFootMarkResultBean(Util.getUserId()).size());
        }

    }

    /////////////////////////////////DBUserPurch/////////////////////////


    public static DBUserPurch getDBUserPurch() {

        // At most one purchase row is expected for each user, and this returns the first one for
        // the current user.
        return DataSupport.where("UserID = ?", Util.getUserId() + "").findFirst(DBUserPurch.class);
    }


    public static int deleteDBUserPurch(String phoneNumber) {

        return DataSupport.deleteAll(DBUserPurch.class, "UserID = ?", Util.getUserId() + "");
    }



    public static void addDBUserPurch(UserPurchaeses.ResultBean dbUserPurch) {
        if (dbUserPurch != null) {
            DBUserPurch userPurch = new DBUserPurch();
            userPurch.setUserid(dbUserPurch.getUserid());
            userPurch.setRefund(dbUserPurch.getRefund());
            userPurch.setOrdercode(dbUserPurch.getOrdercode());
            userPurch.setBuy(dbUserPurch.getBuy());
            // The existence check uses the current user id, but the update targets rows whose
            // UserID equals the bean's own userid.
            if (getDBUserPurch() == null) {
                userPurch.save();
            } else {
                userPurch.updateAll("UserID = ?", userPurch.getUserid() + "");
            }

        }

    }

    /////////////////////////////////GameEntity/////////////////////////


    public static List<GameEntity> getAllGameEntity() {
        List<GameEntity> mList = DataSupport.where("UserID = ?", Util.getUserId() + "").find(GameEntity.class);
        if (mList == null) {
            mList = new ArrayList<>();
        }

        return mList;
    }

    public static List<GameEntity> getGameEntity(GameEntity gameEntity) {
        // Narrows the current user's games to those stored at the same pos as the given entity.
        List<GameEntity> mList = DataSupport.where("UserID = ? and pos = ?", Util.getUserId() + "", gameEntity.getPos() + "").find(GameEntity.class);
        if (mList == null) {
            mList = new ArrayList<>();
        }

        return mList;
    }

    public static int deleteGameEntity(String GameID) {
        return DataSupport.deleteAll(GameEntity.class, "UserID = ? and gameID = ?", Util.getUserId() + "", GameID);
    }

    /**
     * Moves a game to the recent list. Any existing row with the same game id is removed first, so
     * the game never appears twice. If four or more remain, the first one in the list is removed.
     * For example, four games become three, and the save brings the list back to four. When
     * exactly one row was removed, a new entity is built from the name, game id and url; otherwise
     * the passed object itself is saved.
     */
    public static void addGameEntity(GameEntity gameEntityTAG) {
        if (gameEntityTAG != null) {
            int deleteGame = deleteGameEntity(gameEntityTAG.getGameID());
            List<GameEntity> allGameEntity = getAllGameEntity();
            if (allGameEntity.size() >= 4){
                deleteGameEntity(allGameEntity.get(0).getGameID());
            }
            if (deleteGame==1){
                GameEntity gameEntity=new GameEntity(gameEntityTAG.getName()
                        ,gameEntityTAG.getGameID(),gameEntityTAG.getUrl());
                gameEntity.setUserID(Util.getUserId());
                gameEntity.save();
            }else{
                gameEntityTAG.setUserID(Util.getUserId());
                gameEntityTAG.save();
            }
            getAllGameEntity();
        }

    }

}
