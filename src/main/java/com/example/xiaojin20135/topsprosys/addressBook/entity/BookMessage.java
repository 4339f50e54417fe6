/*
 * Carries two MyTreeNode lists together, a main list and a search list. The constructor sets both,
 * and each can be replaced through its own setter. The lists are stored as passed, with no copy or
 * check, so callers share them.
 */
package com.example.xiaojin20135.topsprosys.addressBook.entity;

import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode;

import java.util.List;

public class BookMessage {
    private List<MyTreeNode> list;

    public List<MyTreeNode> getSearchlist() {
        return searchlist;
    }

    public void setSearchlist(List<MyTreeNode> searchlist) {
        this.searchlist = searchlist;
    }



    private List<MyTreeNode> searchlist;

    public BookMessage(List<MyTreeNode> list, List<MyTreeNode> searchlist) {

        this.list = list;
        this.searchlist = searchlist;
    }



    public List<MyTreeNode> getList() {
        return list;
    }

    public void setList(List<MyTreeNode> list) {
        this.list = list;
    }
}
