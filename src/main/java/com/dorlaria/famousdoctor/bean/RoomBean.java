/*
 * Pairs a room name with an int image value; both are fixed in the constructor and can be replaced
 * through setters.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * 导医大厅：不同科室实体
 */
public class RoomBean {
    String room;
    int roomImg;
    /**
     * The explicit super call adds nothing beyond the implicit Object constructor.
     */
    public RoomBean(String room, int roomImg) {
        super();
        this.room = room;
        this.roomImg = roomImg;
    }
    public String getRoom() {
        return room;
    }
    public void setRoom(String room) {
        this.room = room;
    }

    public int getRoomImg() {
        return roomImg;
    }

    public void setRoomImg(int roomImg) {
        this.roomImg = roomImg;
    }


}
