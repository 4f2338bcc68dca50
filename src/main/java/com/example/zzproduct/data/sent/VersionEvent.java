package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted when the app comes back to the foreground or a version push arrives; MainActivity then checks for a new version again.
 */
@Data
public class VersionEvent {

}
