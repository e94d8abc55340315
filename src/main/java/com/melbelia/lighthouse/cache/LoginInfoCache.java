/*
 * Keeps the user's session in the persistent cache through CacheManager: a LoginEntity, a
 * SubmitInfoEntity, a SendNewReadingEntity and a separate token string, each under a fixed key.
 * Entity setters remove the old entry before saving with the default lifetime. Login state needs
 * both the stored LoginEntity and the separate token string, so setLoginInfoInvalid, setToken and
 * isUserLogin all work on CACHE_TOKEN.
 */
package com.melbelia.lighthouse.cache;

import com.melbelia.lighthouse.entity.LoginEntity;
import com.melbelia.lighthouse.entity.SendNewReadingEntity;
import com.melbelia.lighthouse.entity.SubmitInfoEntity;

public class LoginInfoCache {
    private static LoginInfoCache sInstance;
    private CacheManager mCacheManager;
    public static final String CACHE_KEY_LOGININFO = "user_login_info";
    public static final String CACHE_KEY_SUBMITINFOENTITY = "user_submitinfo";
    /**
     * The value differs from CACHE_KEY_SUBMITINFOENTITY only by its suffix, so the two entities
     * live in separate entries.
     */
    public static final String CACHE_KEY_SENDNEWREADINGENTITY = "user_submitinfo_new";
    /**
     * The token is stored as a plain string apart from the LoginEntity, and only isUserLogin and
     * getToken read it.
     */
    public static final String CACHE_TOKEN="login_token";

    public static LoginInfoCache getInstance() {
        if (sInstance == null) {
            synchronized (LoginInfoCache.class) {
                if (sInstance == null) {
                    sInstance = new LoginInfoCache();
                }
            }
        }
        return sInstance;
    }

    private LoginInfoCache() {
        mCacheManager = CacheManager.getInstance();
    }

    public void setLoginInfo(LoginEntity loginEntity) {
        mCacheManager.remove(CACHE_KEY_LOGININFO);
        mCacheManager.saveObject(CACHE_KEY_LOGININFO, loginEntity);
    }

    public LoginEntity getLoginInfo() {
        // A null result casts to null, so callers must check for it, as isUserLogin and
        // setLoginInfoInvalid do.
        return ((LoginEntity) mCacheManager.getAsObject(CACHE_KEY_LOGININFO));
    }

    public void setSubmitInfoEntity(SubmitInfoEntity submitInfoEntity) {
        mCacheManager.remove(CACHE_KEY_SUBMITINFOENTITY);
        mCacheManager.saveObject(CACHE_KEY_SUBMITINFOENTITY, submitInfoEntity);
    }

    public SubmitInfoEntity getSubmitInfoEntity() {
        return ((SubmitInfoEntity) mCacheManager.getAsObject(CACHE_KEY_SUBMITINFOENTITY));
    }

    public void setSendNewReadingEntity(SendNewReadingEntity submitInfoEntity) {
        mCacheManager.remove(CACHE_KEY_SENDNEWREADINGENTITY);
        mCacheManager.saveObject(CACHE_KEY_SENDNEWREADINGENTITY, submitInfoEntity);
    }

    public SendNewReadingEntity getSendNewReadingEntity() {
        return ((SendNewReadingEntity) mCacheManager.getAsObject(CACHE_KEY_SENDNEWREADINGENTITY));
    }

    public void removeLoginInfo() {
        mCacheManager.remove(CACHE_KEY_LOGININFO);
    }

    public void removeSubmitInfoEntity() {
        mCacheManager.remove(CACHE_KEY_SUBMITINFOENTITY);
    }

    /**
     * Clears the token inside the stored entity and removes the separate CACHE_TOKEN string, which
     * isUserLogin() reads.
     */
    public void setLoginInfoInvalid() {
        LoginEntity entity = getLoginInfo();
        // When no entity is stored, nothing happens, and any CACHE_TOKEN entry is left in place.
        if (entity != null) {
            entity.setToken("");
            // The entity is written back with an empty token and the default lifetime.
            setLoginInfo(entity);
            mCacheManager.remove(CACHE_TOKEN);
        }
    }

    public boolean isUserLogin() {
        LoginEntity entity = getLoginInfo();
        String token=mCacheManager.getAsString(CACHE_TOKEN);
        // The user counts as logged in only with both a stored entity and a non-empty token
        // string; an entity with no CACHE_TOKEN entry reads as logged out. The token inside the
        // entity is not checked here.
        return (entity!= null)&& (token!=null)&&(!"".equals(token));
    }

    public void setToken(String token){
        // The token is saved at its own time with the default lifetime, so it can expire apart
        // from the login entity.
        mCacheManager.saveString(CACHE_TOKEN,token);
    }

    public String getToken() {
        String token=mCacheManager.getAsString(CACHE_TOKEN);
        // A missing token comes back as an empty string, so callers never receive null.
        if(token==null){
            return "";
        }else {
            return token;
        }
    }
}
