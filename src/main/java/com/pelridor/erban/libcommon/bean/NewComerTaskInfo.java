/*
 * A serializable data holder: an avatar string and a list of TaskListDTO entries, each with an int
 * num, a boolean status and three name strings. It has only getters and setters. Fields keep Java
 * defaults (null, 0, false) until they are set, so getTaskList can return null.
 */
package com.pelridor.erban.libcommon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A newcomer's room tasks (server bean): the guide's avatar and the tasks with their bean reward,
 * done state and names per language.
 */
public class NewComerTaskInfo implements Serializable {

    private String avatar;
    private List<TaskListDTO> taskList;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<TaskListDTO> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListDTO> taskList) {
        this.taskList = taskList;
    }

    /**
     * It is a static nested class, so serializing an entry does not pull in an outer instance.
     */
    public static class TaskListDTO implements Serializable {
        private int num;
        private boolean status;
        private String name;
        private String nameA;
        private String nameB;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameA() {
            return nameA;
        }

        public void setNameA(String nameA) {
            this.nameA = nameA;
        }

        public String getNameB() {
            return nameB;
        }

        public void setNameB(String nameB) {
            this.nameB = nameB;
        }
    }
}
