package com.ellelia.jtest.plugin.api;

import com.ellelia.jtest.data.api.IReportData;

/**
 * Specialization of <code>IReportData</code> interface for using as a content of test outcomes data.
 */
public interface IPluginTestOutcomes extends IReportData {

}
