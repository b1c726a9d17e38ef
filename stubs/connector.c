/*
 * Stand-in for the printer maker's native USB connector library, which can't be had here;
 * built by the Maven build into target/classes/usb_lib/linux_<arch>_usb_lib/connector.so.
 * The printers are the files in the folder named by USB_PRINTER_DIR (default /dev/usb):
 * a file's name is the printer's serial, and the file that receives the bytes stands in
 * for the printer itself.
 */
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>

static const char *printer_dir(void) {
    const char *dir = getenv("USB_PRINTER_DIR");
    return dir && *dir ? dir : "/dev/usb";
}

static int open_printer(const char *mbsn) {
    char path[4096];
    snprintf(path, sizeof path, "%s/%s", printer_dir(), mbsn);
    return open(path, O_WRONLY | O_APPEND);
}

/* Writes the serials, one a line, into buffer; returns the bytes written. */
int getPrinters(char *buffer, int size) {
    DIR *dir = opendir(printer_dir());
    struct dirent *entry;
    int used = 0;
    if (dir == NULL) return 0;
    while ((entry = readdir(dir)) != NULL) {
        int n;
        if (entry->d_name[0] == '.') continue;
        n = snprintf(buffer + used, size - used, "%s\n", entry->d_name);
        if (n >= size - used) break;
        used += n;
    }
    closedir(dir);
    return used;
}

/* 0 when the printer opens for writing, else the system's error code. */
int getPrinterStatus(const char *mbsn) {
    int fd = open_printer(mbsn);
    if (fd < 0) return errno;
    close(fd);
    return 0;
}

/* Appends the bytes to the printer; returns the bytes sent, or -1. */
int sendToPrinter(const char *mbsn, const unsigned char *data, int length) {
    int fd = open_printer(mbsn);
    int sent = 0;
    if (fd < 0) return -1;
    while (sent < length) {
        ssize_t n = write(fd, data + sent, length - sent);
        if (n <= 0) break;
        sent += n;
    }
    close(fd);
    return sent;
}
