/*
 * Loads the province, city and district tree from the province.json asset and serves it in two
 * forms. One is three index-aligned lists for a three-level picker. The other is a lookup from an
 * id to a name joined from every level above it. Each public call re-reads and re-parses the asset
 * through getJson, so nothing is cached between calls.
 */
package com.telrator.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrator.retrofit.entity.CityEntity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ProvinceUtils {
    /**
     * 获取中国城市省市行政区json
     */
    fun getJson(context: Context): List<CityEntity>{
        // 保存读取的文件内容
        val sb = StringBuilder()
        try {
            // 获取文件AssetManager
            val am = context.assets
            // 打开需要读取的文件，获取打开文件的输入流
            val inputStream = InputStreamReader(am.open("province.json"))
            // 获取文件资源
            val br = BufferedReader(inputStream)
            // use closes the reader, and with it the asset stream, even when reading fails.
            br.use {
                var str:String?
                str = br.readLine()
                while (str != null){
                    sb.append(str)
                    str = br.readLine()
                }
            }
        } catch (e: IOException) {
            // A read error is only printed, and whatever text was read so far is still parsed by
            // Gson.
            e.printStackTrace()
        }
        return Gson().fromJson(sb.toString(), object : TypeToken<List<CityEntity>>() {}.type)
    }

    /**
     * 获取城市数据构造类
     * 分别为 省集合，城市二级集合，城市三级集合
     */
    fun getCityEntity(context: Context,block:(options1Items: List<CityEntity>, options2Items: List<List<CityEntity>>, options3Items: List<List<List<CityEntity>>>) -> Unit){

        val provinceResult = getJson(context)

        // The three lists stay aligned by index: for province i, options2Items[i] holds its cities
        // and options3Items[i][j] holds the districts of its city j.
        val options1Items = arrayListOf<CityEntity>()// 省
        val options2Items = arrayListOf<List<CityEntity>>() // 市
        val options3Items = arrayListOf<List<List<CityEntity>>>() // 区

        // 加载一级数据
        provinceResult.forEach {
            options1Items.add(it)
            val options2ItemListTemp = arrayListOf<CityEntity>() // 临时市数据
            val options3ItemListTemp = arrayListOf<List<CityEntity>>() // 临时区数据
            val cityList = it.list
            // 遍历省下面的所有市
            cityList.forEach { cityEntity ->
                options2ItemListTemp.add(cityEntity)
                val areaEntityList = cityEntity.list
                if (areaEntityList.isNullOrEmpty()) {
                    // A city without districts still gets an empty list, which keeps the district
                    // index in step with the city index.
                    options3ItemListTemp.add(arrayListOf())
                } else {
                    options3ItemListTemp.add(areaEntityList)
                }
            }

            options2Items.add(options2ItemListTemp)
            options3Items.add(options3ItemListTemp)
        }
        // block runs once, synchronously, before this method returns.
        block(options1Items,options2Items,options3Items)
    }

    /**
     *  根据二级地址的id查询对应三级id的详细信息
     */
    fun getCityEntityById(context:Context, id: String?): CityEntity {
        // A null id gives a new default CityEntity without reading the asset.
        return if (id != null) getCityEntityById(id, getJson(context))
        else CityEntity()
    }

    /**
     * 遍历找到三级城市的详细信息存储entity
     */
    private fun getCityEntityById(id: String, list: List<CityEntity>): CityEntity {
        var entity = CityEntity()
        // Depth-first search in list order that stops at the first match.
        for (entity1 in list) {
            if (entity1.id == id) {
                entity = entity1
                return entity
            } else if (entity1.list?.isEmpty() != false) {

            } else {
                // Children are searched only when the list is non-null and non-empty, and a miss
                // below comes back carrying the id -1.
                val entityTemp = getCityEntityById(id, entity1.list!!)
                // 找到下一个数据
                if (entityTemp.id != "-1") {
                    // A nested hit builds a new entity holding this level's name plus the names
                    // found below, with this level's id, e.g. a city under province P gives name
                    // P+city and P's id.
                    entity.name = entity1.name + entityTemp.name
                    entity.id = entity1.id
                    return entity
                }
            }
        }
        // With no match at this level, the returned entity has id -1, the marker the caller above
        // tests for.
        entity  = CityEntity()
        entity.id = "-1"
        return entity
    }


}
