/*
 * Seeds, reads and updates a Room table of home animation entries, and separately hands out fixed
 * lists of HeaderBean image entries. saveHomeData empties the table and writes the built-in set of
 * animation rows; getByStatus and getHomeAll read it back, and changeFree sets one row's status by
 * id, so a status change only takes effect once seeding has created that row. Every database
 * method fetches the DAO through the shared HomeAnimationSQLDatabase instance and runs
 * synchronously on the caller's thread, since the DAO methods are plain functions. The six getPic
 * and getHeader builders touch no database and no network: they only assemble new lists of path
 * strings for a consumer to load.
 */
package com.weltevex.shimeji.room

import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.ContactAssistantApplication
import com.weltevex.shimeji.header.HeaderBean

/**
 * A stateless singleton with no fields, so every call reaches the database afresh and no result is
 * cached here between calls.
 */
object EditFunctionUtils {


    /**
     * 保存首页动画
     */
    fun saveHomeData() {
        // After the first call anywhere in the process, getSQLDatabase returns the cached
        // instance, so repeating this lookup in each method creates no new database; the context
        // from ContactAssistantApplication.mContext is only used if no instance exists yet.
        // Because the database was built with allowMainThreadQueries, the DAO calls below may run
        // even on the main thread.
        val dao = HomeAnimationSQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext).homeAnimationDao()
        // Clearing first means each call rebuilds the same 37 rows with every status false, and
        // any status set through changeFree is lost.
        dao.deleteAll()
        // Rows are gathered in memory first so the whole set reaches the table through a single
        // insertAll call rather than one insert per row.
        val testOptions = mutableListOf<HomeAnimationBean>()

        // The second argument repeats the file name without its .json extension, and the first and
        // fourth arguments are null and false on every row, so rows differ only in those two
        // strings.
        testOptions.add(HomeAnimationBean(null, "大眼黄.json", "大眼黄", false))
        testOptions.add(HomeAnimationBean(null, "大眼红.json", "大眼红", false))
        testOptions.add(HomeAnimationBean(null, "good鸭.json", "good鸭", false))
        testOptions.add(HomeAnimationBean(null, "love.json", "love", false))
        testOptions.add(HomeAnimationBean(null, "wifi.json", "wifi", false))
        testOptions.add(HomeAnimationBean(null, "奔跑的球.json", "奔跑的球", false))
        testOptions.add(HomeAnimationBean(null, "蹦迪树.json", "蹦迪树", false))
        testOptions.add(HomeAnimationBean(null, "超人猫.json", "超人猫", false))
        testOptions.add(HomeAnimationBean(null, "愤怒的狗.json", "愤怒的狗", false))
        testOptions.add(HomeAnimationBean(null, "搞怪大黄.json", "搞怪大黄", false))
        testOptions.add(HomeAnimationBean(null, "乖狗狗.json", "乖狗狗", false))
        testOptions.add(HomeAnimationBean(null, "憨憨狗仔.json", "憨憨狗仔", false))
        testOptions.add(HomeAnimationBean(null, "黑猫.json", "黑猫", false))
        testOptions.add(HomeAnimationBean(null, "将士.json", "将士", false))
        testOptions.add(HomeAnimationBean(null, "酷龟龟.json", "酷龟龟", false))
        testOptions.add(HomeAnimationBean(null, "绿毛.json", "绿毛", false))
        testOptions.add(HomeAnimationBean(null, "冒头的大鲨鱼.json", "冒头的大鲨鱼", false))
        testOptions.add(HomeAnimationBean(null, "胖达.json", "胖达", false))
        testOptions.add(HomeAnimationBean(null, "皮卡丘.json", "皮卡丘", false))
        testOptions.add(HomeAnimationBean(null, "敲咪咪.json", "敲咪咪", false))
        testOptions.add(HomeAnimationBean(null, "散步的腊肠狗.json", "散步的腊肠狗", false))
        testOptions.add(HomeAnimationBean(null, "书呆子狗.json", "书呆子狗", false))
        testOptions.add(HomeAnimationBean(null, "睡大觉.json", "睡大觉", false))
        testOptions.add(HomeAnimationBean(null, "睡懒觉的猫.json", "睡懒觉的猫", false))
        testOptions.add(HomeAnimationBean(null, "兔子.json", "兔子", false))
        testOptions.add(HomeAnimationBean(null, "小橙子.json", "小橙子", false))
        testOptions.add(HomeAnimationBean(null, "小恶魔.json", "小恶魔", false))
        testOptions.add(HomeAnimationBean(null, "小浣熊.json", "小浣熊", false))
        testOptions.add(HomeAnimationBean(null, "小黄点.json", "小黄点", false))
        testOptions.add(HomeAnimationBean(null, "小鸡啄米.json", "小鸡啄米", false))
        testOptions.add(HomeAnimationBean(null, "小恐龙.json", "小恐龙", false))
        testOptions.add(HomeAnimationBean(null, "小老虎.json", "小老虎", false))
        testOptions.add(HomeAnimationBean(null, "小猫滚毛线球.json", "小猫滚毛线球", false))
        testOptions.add(HomeAnimationBean(null, "小蜜蜂.json", "小蜜蜂", false))
        testOptions.add(HomeAnimationBean(null, "小熊猫.json", "小熊猫", false))
        testOptions.add(HomeAnimationBean(null, "雪糕喵.json", "雪糕喵", false))
        // The order of these adds sets insertion order, but queryAll has no ORDER BY, so callers
        // should not rely on reading rows back in this order.
        testOptions.add(HomeAnimationBean(null, "枝头小鸟.json", "枝头小鸟", false))

        // insertAll uses REPLACE on conflict, so a row whose primary key already exists overwrites
        // the stored one instead of throwing; deleteAll above leaves nothing stored to clash with.
        // Room runs the bulk insert inside one transaction, so a failure partway leaves none of
        // this list stored.
        dao.insertAll(testOptions)
    }

    /**
     * 根据状态查询
     *
     */
    fun getByStatus(flag:Boolean):List<HomeAnimationBean>{
        // Returns only rows whose status column equals flag, as the DAO's WHERE clause compares;
        // with no match the result is an empty list rather than null.
        val dao = HomeAnimationSQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext).homeAnimationDao()
        return dao.getItemsByStatus(flag)
    }

    /**
     * 查询列表
     *
     */
    fun getHomeAll():List<HomeAnimationBean>{
        // Reads every row with no filter and no ORDER BY; on an empty table, for example before
        // saveHomeData has run once, the result is an empty list.
        val dao = HomeAnimationSQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext).homeAnimationDao()
        return dao.queryAll()
    }

    /**
     * Builds a new ArrayList on every call, so a caller can add, remove or change entries without
     * affecting later calls; all 12 entries carry the same text and false, differing only in the
     * path numbered 1 to 12.
     */
    fun getPic1(): java.util.ArrayList<HeaderBean> {
        val list = java.util.ArrayList<HeaderBean>()

        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/1.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/2.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/3.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/4.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/5.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/6.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/7.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/8.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/9.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/10.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/11.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/12.jpg",
                "发的环境规划", false
            )
        )
        // Callers receive the list by its concrete ArrayList type, so they can hand it to APIs
        // that require an ArrayList without copying.
        return list
    }

    /**
     * Same shape as getPic1, continuing the path numbers from 13 to 24 for another 12 entries.
     */
    fun getPic2(): java.util.ArrayList<HeaderBean> {
        val list = java.util.ArrayList<HeaderBean>()

        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/13.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/14.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/15.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/16.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/17.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/18.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/19.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/20.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/21.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/22.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/23.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/24.jpg",
                "发的环境规划", false
            )
        )
        // Like getPic1, the returned list is one the caller owns outright; nothing here keeps a
        // reference to it.
        return list
    }

    /**
     * Twelve entries: paths 25 to 33, then three paths that getPic1 and getPic2 already return, so
     * the three pic lists together hold 36 entries but 33 distinct paths.
     */
    fun getPic3(): java.util.ArrayList<HeaderBean> {
        val list = java.util.ArrayList<HeaderBean>()

        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/25.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/26.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/27.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/28.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/29.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/30.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/31.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/32.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/33.jpg",
                "发的环境规划", false
            )
        )
        // From here on the paths repeat entries 9, 12 and 22 of the earlier lists, so code that
        // deduplicates across lists by path will drop these three.
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/9.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/12.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/pic/22.jpg",
                "发的环境规划", false
            )
        )
        return list
    }

    /**
     * Fourteen entries: header paths 1 to 12 and then 39 and 40; file extensions switch between
     * .jpg and .jpeg from entry to entry, so each path must be kept exactly as written.
     */
    fun getHeader1(): java.util.ArrayList<HeaderBean> {
        val list = java.util.ArrayList<HeaderBean>()

        list.add(
            HeaderBean(
                "https://cdn.example/media/header/1.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/2.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/3.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/4.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/5.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/6.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/7.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/8.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/9.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/10.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/11.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/12.jpeg",
                "发的环境规划", false
            )
        )
        // Entries 39 and 40 are appended after 12 rather than in numeric order, so together with
        // getHeader2 and getHeader3 the three header lists cover paths 1 to 40 once each.
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/39.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/40.jpg",
                "发的环境规划", false
            )
        )
        return list
    }

    /**
     * Twelve entries covering header paths 13 to 24, each built with the same text and false flag
     * as the others.
     */
    fun getHeader2(): java.util.ArrayList<HeaderBean> {
        val list = java.util.ArrayList<HeaderBean>()

        list.add(
            HeaderBean(
                "https://cdn.example/media/header/13.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/14.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/15.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/16.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/17.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/18.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/19.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/20.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/21.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/22.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/23.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/24.jpg",
                "发的环境规划", false
            )
        )
        return list
    }

    /**
     * Fourteen entries covering header paths 25 to 38, completing the run that getHeader1 picks up
     * again at 39.
     */
    fun getHeader3(): java.util.ArrayList<HeaderBean> {
        val list = java.util.ArrayList<HeaderBean>()

        list.add(
            HeaderBean(
                "https://cdn.example/media/header/25.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/26.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/27.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/28.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/29.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/30.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/31.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/32.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/33.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/34.jpeg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/35.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/36.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/37.jpg",
                "发的环境规划", false
            )
        )
        list.add(
            HeaderBean(
                "https://cdn.example/media/header/38.jpg",
                "发的环境规划", false
            )
        )

        // A fresh list is returned here too, so no list is shared between calls.
        return list
    }

    /**
     * 通过id更新状态
     *
     */
    fun changeFree(id:Int,flag:Boolean){
        // Runs an UPDATE matching on id; if no row has that id, for instance before saveHomeData
        // has filled the table, nothing changes and no error is raised. The return passes back the
        // Unit from updateStatus, so the caller receives no count or result.
        val dao = HomeAnimationSQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext).homeAnimationDao()
        return dao.updateStatus(id,flag)
    }
}
