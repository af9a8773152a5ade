/*
 * Holds one row's name, message and time text. unread is true for any nonzero int, such as 1 or
 * -1, and false only for 0.
 */
package app.statussaver.ui;

public class UserItem {
 public String name,msg,time ;
 public boolean unread;
 public UserItem(String name,String msg,String time,int unread){
     this.name=name;
     this.msg=msg;
     this.time=time;
     if(unread==0){
         this.unread=false;
     }else{
         this.unread=true;
     }
 }
}
