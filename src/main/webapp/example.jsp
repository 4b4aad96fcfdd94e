<%@ page contentType="text/html;charset=UTF-8" import="com.qualarex.db.dbtools" %>
<%-- 新闻列表：标题、链接、日期，每页1条，按page参数分页 --%>
<html>
<head><title>新闻列表</title></head>
<body>
<%=dbtools.getnewslist("select title,id,to_char(add_date,'yyyy-mm-dd') from news order by id", 1, 30, "·", "list,link,date", 20, null, true, "example.jsp", "_self", true, request.getParameter("page"))%>
</body>
</html>
