/*
 * Keeps the grouped expression catalogue in MMKV, with the groups under DATA_KEY and their version
 * under VERSION_KEY. It seeds the catalogue from the bundled asset qfsmails/face.json and replaces
 * it with a downloaded package when the server lists a newer version. refreshExpressions checks or
 * seeds the cache, then calls checkOfflinePackageUpdate, which downloads the zip to offlineDir,
 * unzips it on a background executor and regroups its face.json. Grouping splits each face path at
 * its first slash and sets the face's local path. loadExpressions reads the cache back and falls
 * back to bundled data when it is empty or cannot be parsed.
 */
package app.expression;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.init.OfflineH5Entity;
import com.qianfanyun.base.entity.init.OfflineH5ListEntity;
import com.qianfanyun.base.wedgit.expression.entity.EveryExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionClassification;
import com.qianfanyun.base.wedgit.expression.entity.SmailJson;
import com.tencent.mmkv.MMKV;

import app.base.common.DisplayConfig;
import core.api.OfflineApi;
import lib.base.core.callback.ApiCallback;
import core.callback.DownloadCallback;
import core.util.DownloadUtil;
import core.util.ExceptionReporter;
import lib.util.net.ApiClient;
import lib.base.util.ActivityUtil;
import lib.base.util.LogUtils;
import lib.base.util.StringUtil;
import common.util.ThreadUtil;
import common.util.file.AssetUtil;
import common.util.file.ZipUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import retrofit2.Call;

/**
 * 表情获取管理类ExpressionDataManager
 */
public class ExpressionDataManager {
    public static final String TAG = "表情获取管理类ExpressionDataManager";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ExpressionDataManager instance;
    /**
     * Application context captured when the instance is built; used to read the bundled asset.
     */
    public Context context = ActivityUtil.getAppContext();

    private ExpressionDataManager() {
    }

    public static ExpressionDataManager getInstance() {
        if (instance == null) {
            instance = new ExpressionDataManager();
        }
        return instance;
    }

    /**
     * 读取缓存的表情数据，缓存为空或出错时使用内置表情数据
     */
    public List<ExpressionClassification> loadExpressions() {
        List<ExpressionClassification> groupEntities;
        MMKV mmkv = MMKV.defaultMMKV();
        String loadAssetsRes = AssetUtil.readAsset(context, "qfsmails/face.json");
        LogUtils.d("loadAssetsRes" + loadAssetsRes);
        // The bundled JSON is parsed before the try, so a failure reading or parsing the asset
        // reaches the caller instead of the fallback below.
        SmailJson smailJson = JSON.parseObject(loadAssetsRes, SmailJson.class);
        try {
            groupBundledExpressions(smailJson);
            String decodeString = mmkv.decodeString(DATA_KEY);
            groupEntities = JSON.parseObject(decodeString, new TypeReference<List<ExpressionClassification>>() {
            });
            if (groupEntities == null || groupEntities.size() == 0) {
                ExceptionReporter.getInstance().report("表情数据为null 离线包数据为：" + decodeString);
                //存一下
                groupEntities = groupBundledExpressions(smailJson);
                // The repaired list is written back, so the next read finds bundled data instead
                // of reporting again.
                mmkv.putString(DATA_KEY, JSON.toJSONString(groupEntities));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.getInstance().report("表情数据获取异常");
            //存一下
            List<ExpressionClassification> loadBundledList = groupBundledExpressions(smailJson);
            mmkv.putString(DATA_KEY, JSON.toJSONString(loadBundledList));
            groupEntities = loadBundledList;
        }
        return groupEntities;
    }

    /**
     * Shared mutable path. checkOfflinePackageUpdate points it at a per-version subfolder before
     * downloading, and the unzip task and groupDownloadedExpressions read it later, so downloaded
     * faces get paths under the folder chosen most recently.
     */
    public static String offlineDir = DisplayConfig.ROOT_DIR + "smail_offline/";

    /**
     * Asks the server for its offline package list and acts only on the entry named "smiles". When
     * that entry's version is greater than currentVerison, the zip is downloaded and installed
     * into the cache. Request failures and other return codes are ignored, so the cache stays as
     * it was.
     */
    public void checkOfflinePackageUpdate(String currentVerison) {
        //请求离线H5列表
        ApiClient.getInstance().create(OfflineApi.class).getOfflineList().enqueue(new ApiCallback<BaseEntity<OfflineH5ListEntity>>() {
            @Override
            public void onSuc(BaseEntity<OfflineH5ListEntity> result) {
                if (result != null) {
                    OfflineH5ListEntity data = result.getData();
                    if (data != null && data.getList().size() > 0) {
                        List<OfflineH5Entity> offlineList = data.getList();
                        for (OfflineH5Entity h5Entity : offlineList) {
                            if ("smiles".equals(h5Entity.getName())) {
                                String onLineVerison = "";
                                // A missing or empty server version counts as "0", which never
                                // triggers a download while the current version is 0 or more.
                                if (StringUtil.isEmpty(h5Entity.getVer())) {
                                    onLineVerison = "0";
                                } else {
                                    onLineVerison = h5Entity.getVer();
                                }
                                // Both versions are compared as numbers, so each must parse as a
                                // long or Long.parseLong throws NumberFormatException. For current
                                // "3" and online "5", the zip is saved to ROOT_DIR +
                                // "smail_offline/5/smiles.zip".
                                if (Long.parseLong(currentVerison) < Long.parseLong(onLineVerison)) {
                                    offlineDir = DisplayConfig.ROOT_DIR + "smail_offline/" + onLineVerison + "/";
                                    String zipName = h5Entity.getName();
                                    final String zipFullPath = offlineDir + zipName + ".zip";
                                    DownloadUtil.download(ActivityUtil.getAppContext(), false, h5Entity.getUrl(), 0, zipFullPath, new DownloadCallback<String>() {
                                        @Override
                                        public void onSuccess(String response) {
                                            LogUtils.d(TAG, "离线包加载成功 开始解压到本地");
                                            // Unzipping and parsing run as a task on
                                            // ThreadUtil.executor, so the download callback
                                            // returns before extraction starts.
                                            ThreadUtil.executor.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // offlineDir is read when the task runs, not when
                                                    // the download began.
                                                    String distRoot = offlineDir;
                                                    try {
                                                        ZipUtil.unzip(zipFullPath, distRoot);
                                                        LogUtils.d(TAG, "离线包解压成功");
                                                        //解析json
                                                        String readText         = DownloadUtil.readText(offlineDir + "face.json");
                                                        SmailJson smailJson      = JSON.parseObject(readText, SmailJson.class);
                                                        MMKV      mmkv           = MMKV.defaultMMKV();
                                                        // The stored version comes from the package's own
                                                        // face.json, not from the server list entry, so
                                                        // later comparisons use the version the package
                                                        // declares.
                                                        String    serverVerison  = smailJson.getVersion();
                                                        List<ExpressionClassification> groupOfflineDownloadedList = groupDownloadedExpressions(smailJson);
                                                        if (groupOfflineDownloadedList == null || groupOfflineDownloadedList.size() == 0) {
                                                            ExceptionReporter.getInstance().report("表情数据为null 离线包数据为：" + readText);
                                                            // This fallback groups the same downloaded JSON but
                                                            // gives each face a bundled path under qfsmails/.
                                                            groupOfflineDownloadedList = groupBundledExpressions(smailJson);
                                                        }
                                                        // Both keys are written only after parsing and
                                                        // grouping succeed; an exception before this point
                                                        // leaves them at their previous values.
                                                        mmkv.putString(VERSION_KEY, serverVerison);
                                                        mmkv.putString(DATA_KEY, JSON.toJSONString(groupOfflineDownloadedList));
                                                    } catch (Exception e) {
                                                        LogUtils.d(TAG, "离线包解压失败");
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(Request request, Exception e, int id) {
                                            LogUtils.d(TAG, "表情离线包加载失败");
                                        }
                                    });
                                } else {
                                    LogUtils.d(TAG, "当前版本不低于网络版本");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<OfflineH5ListEntity>> call, Throwable e, int type) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<OfflineH5ListEntity> objectBaseEntity, int code) {

            }
        });
    }


    /**
     * Groups faces by the folder before the first slash in each path, keeping groups in first-seen
     * order and faces in input order. For paths "a/1.png", "b/1.png" and "a/2.png" it returns
     * group a with two faces and group b with one. Each face's local path becomes offlineDir plus
     * its path. A path with no slash makes substring(0, -1) throw, which the unzip task catches.
     */
    private List<ExpressionClassification> groupDownloadedExpressions(SmailJson smailJson) {
        List<ExpressionClassification> downloadedList = new ArrayList<>();
        ExpressionClassification entity;
        boolean isSame;
        for (EveryExpression everyExpress : smailJson.getFace()
        ) {
            String path = everyExpress.getPath();
            isSame = false;
            String currentdir = path.substring(0, everyExpress.getPath().indexOf("/"));
            LogUtils.d("curremtdir", currentdir);
            // Groups are found by linear search, so the cost grows with the number of faces times
            // the number of groups.
            for (ExpressionClassification entityBean : downloadedList
            ) {
                if (entityBean.currentDir.equals(currentdir)) {
                    isSame = true;
                    everyExpress.setLocalSmilePath(offlineDir + everyExpress.getPath());
                    entityBean.allExpression.add(everyExpress);
                    break;
                }
            }
            if (!isSame) {
                entity = new ExpressionClassification();
                entity.currentDir = currentdir;
                everyExpress.setLocalSmilePath(offlineDir + everyExpress.getPath());
                entity.allExpression.add(everyExpress);
                downloadedList.add(entity);
            }
        }
        LogUtils.d("size" + downloadedList.size());
        return downloadedList;
    }

    //校验缓存的表情数据，接下来做离线包的更新
    public void refreshExpressions() {
        MMKV mmkv = MMKV.defaultMMKV();
        //读内置表情
        String loadAssetsRes = AssetUtil.readAsset(context, "qfsmails/face.json");
        LogUtils.d("loadAssetsRes" + loadAssetsRes);
        SmailJson smailJson = JSON.parseObject(loadAssetsRes, SmailJson.class);
        // This version is read from the bundled asset; it seeds VERSION_KEY on first run and after
        // a failure.
        String serverVerison = smailJson.getVersion();
        try {
            //取一下版本，并取一下bundle data
            String cachedVersion = mmkv.decodeString(VERSION_KEY, "");
            List<ExpressionClassification> loadBundledList = groupBundledExpressions(smailJson);
            // An empty bundled grouping is only reported; the seeding below still goes ahead with
            // it.
            if (loadBundledList == null || loadBundledList.size() == 0) {
                ExceptionReporter.getInstance().report("表情数据为null 离线包数据为：" + loadAssetsRes);
            }
            // First run: cache the bundled version and groups, then ask the server using the
            // bundled version.
            if (StringUtil.isEmpty(cachedVersion)) {
                //初始化
                mmkv.putString(VERSION_KEY, serverVerison);
                mmkv.putString(DATA_KEY, JSON.toJSONString(loadBundledList));
                checkOfflinePackageUpdate(serverVerison);
            } else {
                //判断一下data
                String cacheVerison = mmkv.decodeString(VERSION_KEY);
                String cachedData = mmkv.decodeString(DATA_KEY);
                List<ExpressionClassification> groupEntities = JSON.parseObject(cachedData, new TypeReference<List<ExpressionClassification>>() {
                });
                if (groupEntities == null || groupEntities.size() == 0) {
                    ExceptionReporter.getInstance().report("表情数据为null 离线包数据为：" + cachedData);
                    //存一下
                    mmkv.putString(DATA_KEY, JSON.toJSONString(groupBundledExpressions(smailJson)));
                }
                //检测离线包更新
                checkOfflinePackageUpdate(cacheVerison);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.getInstance().report("表情数据获取异常trycatch包裹" + e.getMessage());
            // On any failure, both keys are reset to the bundled version and groups before the
            // update check.
            List<ExpressionClassification> loadBundledList = groupBundledExpressions(smailJson);
            mmkv.putString(VERSION_KEY, serverVerison);
            mmkv.putString(DATA_KEY, JSON.toJSONString(loadBundledList));
            //检测离线包更新
            checkOfflinePackageUpdate(serverVerison);
        }
    }

    /**
     * Uses the same grouping as groupDownloadedExpressions, but each face's local path is
     * "qfsmails/" plus its path. It sets local paths on the faces of the given SmailJson, so a
     * SmailJson grouped both ways keeps the paths from the last call.
     */
    public List<ExpressionClassification> groupBundledExpressions(SmailJson smailJson) {
        List<ExpressionClassification> loadBundledList = new ArrayList<>();
        ExpressionClassification entity;
        boolean isSame;
        for (EveryExpression everyExpress : smailJson.getFace()
        ) {
            String path = everyExpress.getPath();
            isSame = false;
            String currentdir = path.substring(0, everyExpress.getPath().indexOf("/"));
            LogUtils.d("curremtdir", currentdir);
            for (ExpressionClassification entityBean : loadBundledList
            ) {
                if (entityBean.currentDir.equals(currentdir)) {
                    isSame = true;
                    everyExpress.setLocalSmilePath("qfsmails/" + everyExpress.getPath());
                    entityBean.allExpression.add(everyExpress);
                    break;
                }
            }
            if (!isSame) {
                entity = new ExpressionClassification();
                entity.currentDir = currentdir;
                entity.allExpression.add(everyExpress);
                everyExpress.setLocalSmilePath("qfsmails/" + everyExpress.getPath());
                loadBundledList.add(entity);
            }
        }
        LogUtils.d("size" + loadBundledList.size());
        return loadBundledList;
    }

    /**
     * A null or empty list is ignored, so this never overwrites the cache with an empty catalogue;
     * VERSION_KEY is not touched.
     */
    public void saveExpressions(List<ExpressionClassification> list) {
        if (list != null && list.size() > 0) {
            MMKV.defaultMMKV().putString(DATA_KEY, JSON.toJSONString(list));
        }
    }

    /**
     * MMKV keys shared by every method here: VERSION_KEY holds the catalogue version string and
     * DATA_KEY holds the JSON array of groups.
     */
    public static final String VERSION_KEY = "smail_versionKeyWord";
    public static final String DATA_KEY = "smail_dataKeyWord";
}
