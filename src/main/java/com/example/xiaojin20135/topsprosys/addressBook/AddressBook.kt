/*
 * Indexes an organisation tree for lookups: person nodes are keyed once at construction for
 * substring search, departments are searched downward from roots with pid "0", and a companion
 * helper climbs pid links from people to collect the departments above them.
 */
package com.example.xiaojin20135.topsprosys.addressBook

import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode

/**
 * 通讯录
 */
class AddressBook
    (private val tree: List<MyTreeNode?>?) {
    private val userHashMap: Map<String, MyTreeNode?>?

    init {
        // The key joins mobile, name and email prefix, so one substring search matches any of
        // them; on a duplicate key the later node wins.
        userHashMap = tree?.filter { it?.isDept == false }?.associateBy { it?.mobile + it?.name + it?.email?.substringBefore('@') }
    }

    // 获取部门名称中包含departmentName的所有部门
    fun searchDepartments(departmentName: String): List<MyTreeNode?> {
        val arr = ArrayList<MyTreeNode?>()
        // 遍历把所有名称包含deptName的记录包含子节点一起返回
        fun search(node:MyTreeNode,deptName: String){
            // On a match the subtree is not searched, so nested matches are not listed twice.
            if(node?.name?.contains(deptName)==true){
                arr.add(node)
                return
            }
            node.subItems?.filter { it?.isDept==true }?.forEach {
                if (it != null) {
                    search(it,deptName)
                }
            }
        }
        tree?.filter { it?.isDept==true && it.pid=="0" }?.forEach {
            if (it != null) {
                search(it,departmentName)
            }
        }
        return arr.toList()
    }

    // 获取个人名称中包含userName的所有用户
    fun searchUsers(userName: String): List<MyTreeNode?>? {
        return userHashMap?.filter { it.key.contains(userName) }?.values?.toList()
    }

    companion object {
        // 获取有效的部门
        fun getValidDepartments(
            users: List<MyTreeNode?>?,
            departments: List<MyTreeNode?>?
        ): List<MyTreeNode?> {
            val departmentHashMap = departments?.associateBy { it?.id.toString() }
            var pids: MutableSet<String?>? = users?.map { it?.pid }?.toMutableSet()
            pids?.removeAll(setOf("0", null))
            val searchedDeptIds = LinkedHashSet<String?>()
            // For example, user pid "5", dept 5 under "2" and dept 2 under "0" give {5}, then
            // {5,2}, and then an empty set ends the loop.
            while (true) {
                if (pids.isNullOrEmpty()) {
                    break
                }
                searchedDeptIds.addAll(pids)
                pids = pids.map { departmentHashMap?.get(it)?.pid }?.toMutableSet()
                pids?.removeAll(setOf("0", null))
            }
            val allUsableDeptIds = departments?.map { element -> element?.id.toString() }?.toSet() ?: emptySet()
            val validDeptIds =
                searchedDeptIds intersect allUsableDeptIds
            return validDeptIds.map { element -> departmentHashMap?.get(element) }
        }
    }
}
