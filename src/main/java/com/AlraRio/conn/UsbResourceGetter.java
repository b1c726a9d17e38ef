/*
 * Builds the relative path of the native USB connector library for the running JVM: usb_lib/, then
 * a platform folder, then connector, then a file extension. get joins the results of getPlatform
 * and getExt, and both of them read the OS through getOS, which throws a RuntimeException for
 * anything that is not Windows or Linux. On Linux amd64, for example, the result is
 * usb_lib/linux_x86_64_usb_lib/connector.so.
 */
package com.AlraRio.conn;

final class UsbResourceGetter {
    public static String get() {
        String lib_file_path = "usb_lib/";
        String platform = getPlatform();
        lib_file_path += platform;
        String ext = getExt();
        String library_name = "connector";
        lib_file_path += library_name + ext;
        return lib_file_path;
    }

    private static String getOS() {
        // Spaces are stripped after lowercasing, so a name like Windows 10 becomes windows10 and
        // still matches through contains.
        String osname = System.getProperty("os.name").toLowerCase().replace(" ", "");
        if (osname.contains("windows")) {
            return "windows";
        } else if (osname.contains("linux")) {
            return "linux";
        }
        throw new RuntimeException("暂不支持!: " + osname);
    }

    private static String getArch() {
        String arch = System.getProperty("os.arch").toLowerCase().replace(" ", "");
        String osarch;
        if (arch.equals("i386")) {
            osarch = "x86";
        } else if (arch.equals("amd64") || arch.equals("x86_64")) {
            osarch = "x86_64";
        } else if (arch.equals("aarch64")) {
            osarch = "aarch64";
        } else {
            throw new RuntimeException("暂不支持!: " + arch);
        }
        // i386 is mapped to x86 above but is rejected here as well, so only x86_64 and aarch64 get
        // through.
        if (osarch.equals("x86_64") || osarch.equals("aarch64")) {
            return osarch;
        } else {
            throw new RuntimeException("暂不支持!: " + arch);
        }
    }

    private static String getExt() {
        String os = getOS();
        if (os.equals("windows")) {
            return ".dll";
        } else if (os.equals("linux")) {
            return ".so";
        }
        throw new RuntimeException("暂不支持!");
    }

    private static String getPlatform() {
        String os = getOS();
        if (os.equals("windows")) {
            // Windows reads the raw os.arch instead of calling getArch, so any value other than
            // amd64 or x86_64 selects the 32-bit folder rather than throwing.
            String arch = System.getProperty("os.arch");
            System.out.println(arch);
            if (arch.equals("amd64") || arch.equals("x86_64")) {
                return "windows_x86_64_usb_lib/";
            } else {
                return "windows_32_usb_lib/";
            }
        }
        String arch = getArch();
        return os + "_" + arch + "_usb_lib/";
    }
}
