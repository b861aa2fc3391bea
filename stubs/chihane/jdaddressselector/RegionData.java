// Region data for the stand-in of JDAddressSelector's BottomDialog (chihane.jdaddressselector):
// a small sample of real Chinese regions, province > city > county > street. A place listed without
// "children" ends the pick at that level.
package chihane.jdaddressselector;

final class RegionData {

    static final String JSON = "["
            + "{\"name\":\"北京市\",\"children\":["
            + "  {\"name\":\"北京市\",\"children\":["
            + "    {\"name\":\"东城区\",\"children\":[{\"name\":\"东华门街道\"},{\"name\":\"景山街道\"}]},"
            + "    {\"name\":\"朝阳区\",\"children\":[{\"name\":\"建外街道\"},{\"name\":\"三里屯街道\"}]}]}]},"
            + "{\"name\":\"广东省\",\"children\":["
            + "  {\"name\":\"广州市\",\"children\":["
            + "    {\"name\":\"天河区\",\"children\":[{\"name\":\"石牌街道\"},{\"name\":\"林和街道\"}]},"
            + "    {\"name\":\"越秀区\",\"children\":[{\"name\":\"北京街道\"},{\"name\":\"人民街道\"}]}]},"
            + "  {\"name\":\"深圳市\",\"children\":["
            + "    {\"name\":\"南山区\",\"children\":[{\"name\":\"粤海街道\"},{\"name\":\"蛇口街道\"}]},"
            + "    {\"name\":\"福田区\",\"children\":[{\"name\":\"华富街道\"}]}]}]},"
            + "{\"name\":\"浙江省\",\"children\":["
            + "  {\"name\":\"杭州市\",\"children\":["
            + "    {\"name\":\"西湖区\",\"children\":[{\"name\":\"北山街道\"},{\"name\":\"灵隐街道\"}]},"
            + "    {\"name\":\"上城区\",\"children\":[{\"name\":\"湖滨街道\"},{\"name\":\"清波街道\"}]}]},"
            + "  {\"name\":\"宁波市\",\"children\":["
            + "    {\"name\":\"海曙区\"}]}]}"
            + "]";

    private RegionData() {
    }
}
