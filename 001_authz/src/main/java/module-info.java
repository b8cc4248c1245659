module in.priva.olympus.authz {

    requires com.google.common;
    requires static lombok;
    requires spring.aop;
    requires transitive in.priva.olympus.base;
}
