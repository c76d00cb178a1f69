/*
 * Serializable response holder with a status code, a message and a list of designer records, each
 * carrying an id, create and update times, a name, two address strings and an int flag if_enable.
 */
package alledor.generator.aigc.bean;

import java.io.Serializable;
import java.util.List;

public class DesignerBean implements Serializable {

    public int code;
    public String message;
    public List<Designer> designers;

    public List<Designer> getDesignerList() {
        return designers;
    }

    public static class Designer implements Serializable {
        public int id ;
        public long createTime;
        public long updateTime;
        public String designerName;
        public String insHeadAddress;
        public String insAddress;
        public int if_enable;
    }

}
