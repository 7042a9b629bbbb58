/*
 * Creates files along with any missing parent folders, copies single files or whole folders, and
 * extracts zip archives into a folder, all through java.io. Copying a folder first flattens it, by
 * recursion, into a list of plain files. Each file's target path is then made by swapping the
 * source path text for the new path. Extraction streams each zip entry into a file that createFile
 * prepares.
 */
package com.telrator.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

object FileUtils {

    /**
     * 创建文件或目录，文件的父目录不存在时一并创建
     */
    fun createFile(fileName:String):File{
        val file = File(fileName)
        if(file.isDirectory){
            if(!file.exists()){
                file.mkdirs()
            }
        }else{
            if(!file.exists()){
                // Parent folders are made first because createNewFile fails when the parent is
                // missing; a path with no parent skips this step.
                if(file.parentFile?.exists() == false){
                    file.parentFile?.mkdirs()
                }
                file.createNewFile()
            }
        }
        return file
    }

    /**
     * 复制file对象到新的路径(newPath)
     */
    fun copyFile(file:File, newPath:String, overwrite:Boolean = true) {
        val newFile = createFile(newPath)
        file.copyTo(newFile, overwrite)
    }

    /**
     * 复制一个文件或者文件夹
     */
    fun copyDirectory(file:File, newPath:String, overwrite:Boolean = true) {
        val list = getAllFileWithDirectory(file)
        list.forEach {
            // Each target path comes from text replacement, e.g. source /a/b and newPath /c turn
            // /a/b/x/y.txt into /c/x/y.txt, and copyTo creates the target's missing parent folders
            // itself.
            it.copyTo(File(it.absolutePath.replace(file.absolutePath, newPath)), overwrite)
        }
    }

    /**
     * 解压文件到对应目录
     * from from表示源zip文件
     * target target 表示解压后的文件夹路径
     */
    fun unPackZip(from: File, target: String) {
        val fis = FileInputStream(from)
        val zis = ZipInputStream(fis)
        // The trailing separator makes the prefix test below reject sibling folders whose names
        // only start with the target's name, such as out2 beside out.
        val targetPath = File(target).canonicalPath + File.separator
        var entry = zis.nextEntry
        while (entry != null) {
            val fileName = entry.name
            // 跳过会解压到目标目录之外的条目
            val insideTarget = File("$target${File.separator}$fileName").canonicalPath.startsWith(targetPath)
            // Directory entries are skipped because createFile makes the parent folders as each
            // file is written.
            if (!entry.isDirectory && insideTarget) {
                val fos = FileOutputStream(createFile("$target${File.separator}$fileName"))
                var len = 0
                val buf = ByteArray(1024)
                len = zis.read(buf)
                while (len != -1) {
                    fos.write(buf, 0, len)
                    fos.flush()
                    len = zis.read(buf)
                }
                fos.close()
            }
            zis.closeEntry()
            entry = zis.nextEntry
        }
        zis.close()
    }

    /**
     * 获取文件或者文件夹下面的所有文件
     */
     fun getAllFileWithDirectory(file: File):List<File>{
         val fileList = arrayListOf<File>()
         if(file.exists()) {
             if (file.isFile) {
                 fileList.add(file)
             } else if (file.isDirectory) {
                 // listFiles returns null for a folder that cannot be listed, which adds no files
                 // instead of failing; empty folders add nothing.
                 file.listFiles()?.forEach {
                     fileList.addAll(getAllFileWithDirectory(it))
                 }
             }
         }
         return fileList
     }
}
