/*
 * Tests the pet database both through EditFunctionUtils and directly through the Room DAO. The
 * first test seeds the table twice, checks that there are 37 rows in a file on disk, and flips one
 * row's free flag. The second test starts from an empty table and checks the ids that inserts
 * return, replacement on a repeated id, status queries and delete counts.
 */
package com.weltevex.shimeji.room

import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.AppTest
import com.weltevex.shimeji.ContactAssistantApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DatabaseTest : AppTest() {
    /**
     * The DAO is fetched from the database again on every access, using the application context.
     */
    private val dao get() = HomeAnimationSQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext).homeAnimationDao()

    @Test
    fun seedingAndUnlockingGoThroughTheDatabaseFile() {
        EditFunctionUtils.saveHomeData()
        // Seeding a second time adds nothing, and the table still holds 37 rows.
        EditFunctionUtils.saveHomeData()
        val all = EditFunctionUtils.getHomeAll()
        assertEquals(37, all.size)
        assertEquals("大眼黄.json", all.first().name)
        assertTrue(ContactAssistantApplication.mContext.getDatabasePath("animation_records.db").exists())

        EditFunctionUtils.changeFree(all[3].id!!, true)
        // An id that matches no row changes nothing.
        EditFunctionUtils.changeFree(-1, true)
        assertEquals(listOf(all[3].copy(free = true)), EditFunctionUtils.getByStatus(true))
        // Unlocking one of the 37 rows leaves 36 locked.
        assertEquals(36, EditFunctionUtils.getByStatus(false).size)
    }

    @Test
    fun daoInsertsDeletesAndUpdates() {
        val ids = dao.insert(HomeAnimationBean(null, "a.json", "a", false), HomeAnimationBean(null, "b.json", "b", null))
        // Rows with a null id get generated ids, 1 and 2 in an empty table.
        assertEquals(listOf(1L, 2L), ids)
        assertEquals(listOf("a", "b"), dao.queryAll().map { it.title })
        // A row whose free is null matches neither status.
        assertEquals(listOf("a"), dao.getItemsByStatus(false).map { it.title })

        // An id that is already there replaces its row.
        assertEquals(listOf(1L), dao.insert(HomeAnimationBean(1, "c.json", "c", false)))
        assertEquals(listOf("c", "b"), dao.queryAll().map { it.title })
        dao.updateStatus(1, true)
        assertEquals(listOf(1), dao.getItemsByStatus(true).map { it.id })
        // delete returns the number of rows it removed, so a second delete of the same id returns
        // 0.
        assertEquals(1, dao.delete(HomeAnimationBean(2, "", "", null)))
        assertEquals(0, dao.delete(HomeAnimationBean(2, "", "", null)))
        dao.deleteAll()
        assertTrue(dao.queryAll().isEmpty())
    }
}
