/*
 * Turns picker option data into lists for picker widgets. Subjects come as a tree. Sex, owner
 * identity and send object come as ordered key-to-text maps. convert walks all four sources once
 * and hands the results to one callback. It never changes the entity itself.
 */
package com.telrator.retrofit.entity

import com.contrarywind.interfaces.IPickerViewData

class ReleasePickEntity{
    var subject:List<SubjectPickEntity>? = null
    var sex:LinkedHashMap<String,String>? = null
    var ownerIdentity: LinkedHashMap<String,String>? = null
    var sendObject:LinkedHashMap<String,String>? = null

    /**
     * The callback receives all five lists at once. Any missing source gives an empty list instead
     * of null.
     */
    fun convert(block:(subject:List<SubjectPickEntity>, children:List<List<SubjectPickEntity>>, sex:List<PickEntity>, identity:List<PickEntity>, sendObject:List<PickEntity>)->Unit){
        val subjects = subject?: ArrayList()
        // children is parallel to subjects by index, so entry i holds the sub-options of subject
        // i. It is empty when that subject has no children.
        val children = ArrayList<List<SubjectPickEntity>>()
        subjects.forEach {
            children.add(it.children?:ArrayList())
        }
        val sexes = ArrayList<PickEntity>()
        // LinkedHashMap iteration keeps insertion order, so the picker shows entries in the order
        // received. A pair "a" to "x" becomes a PickEntity with id "a" and subject "x".
        sex?.forEach{(key, value) ->
            val entity = PickEntity()
            entity.id = key
            entity.subject = value
            sexes.add(entity)
        }
        val ownIdentity = ArrayList<PickEntity>()
        ownerIdentity?.forEach{(key, value) ->
            val entity = PickEntity()
            entity.id = key
            entity.subject = value
            ownIdentity.add(entity)
        }
        val objects = ArrayList<PickEntity>()
        sendObject?.forEach{(key, value) ->
            val entity = PickEntity()
            entity.id = key
            entity.subject = value
            objects.add(entity)
        }
        block(subjects,children,sexes,ownIdentity,objects)
    }

    class PickEntity:IPickerViewData{
        override fun getPickerViewText(): String {
            // A missing subject shows as the literal text "null", not an empty label.
            return subject?:"null"
        }
        var id:String?=null
        var subject:String?=null
    }

    class SubjectPickEntity: IPickerViewData {
        override fun getPickerViewText(): String {
            return subject?:"null"
        }
        var id: String? = null
        var subject: String? = null
        /**
         * Nested options for the second picker column. convert reads only the first level.
         */
        var children: List<SubjectPickEntity>? = null
    }

    /** A send-object choice as a list reply gives it: its [type] and the text shown. */
    class PushTypeEntity {
        var type: String? = null
        var typeDes: String? = null
    }

    /** A sex choice as a list reply gives it: its [type] and the text shown. */
    class SexTypeEntity {
        var type: String? = null
        var typeDes: String? = null
    }
}
