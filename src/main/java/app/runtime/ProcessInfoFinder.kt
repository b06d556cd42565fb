/*
 * Builds Entry.Info.Process records for this app, either from explicit values or from the running
 * processes ActivityManager reports for the app's uid. findCurrentProcess looks for this pid among
 * those records and, if it is absent, builds one from the platform's process name with zero
 * importance and isDefaultProcess false.
 */
package app.runtime

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import proto.ProcessProto.Record.Entry

/**
 * 查找当前进程信息
 */
object ProcessInfoFinder {
    /**
     * Same as buildProcessInfo with isDefaultProcess left false.
     */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int,
    ): Entry.Info.Process = buildProcessInfo(
        processName = processName,
        pid = pid,
        importance = importance
    )

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): Entry.Info.Process {
        return Entry.Info.Process.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setIsDefaultProcess(isDefaultProcess)
            .build()
    }

    /**
     * 获取同一 uid 的进程列表
     */
    fun findProcessesByUid(context: Context): List<Entry.Info.Process> {
        // A missing ActivityManager or a null process list gives an empty list, so the result is
        // empty rather than a failure.
        val runningApps = ((context
            .getSystemService(Context.ACTIVITY_SERVICE)) as? ActivityManager)
            ?.runningAppProcesses ?: emptyList()
        val uid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        // isDefaultProcess is true only for the process whose name equals the application's
        // declared processName.
        return runningApps.filterNotNull().filter { it.uid == uid }
            .map {
                Entry.Info.Process.builder()
                    .setProcessName(it.processName)
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setIsDefaultProcess(it.processName == defaultProcessName)
                    .build()
            }
    }

    /**
     * 获取当前进程信息
     */
    fun findCurrentProcess(
        context: Context,
    ): Entry.Info.Process = findProcessesByUid(context)
        .firstOrNull { it.pid == Process.myPid() }
        ?: buildProcessInfo(
            processName = getCurrentProcessName(),
            pid = Process.myPid()
        )

    /**
     * From API 33 the name comes from Process; earlier releases use Application.getProcessName,
     * with null mapped to an empty string.
     */
    private fun getCurrentProcessName(): String = if (Build.VERSION.SDK_INT >= 33) {
        Process.myProcessName()
    } else {
        Application.getProcessName() ?: ""
    }
}
