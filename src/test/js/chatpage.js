// Runs the chat page's script (index.html) on a small DOM of its own and feeds it the calls that the app made:
// each line of the file named that holds "javascript:SCSSDK..." (a test's record, or a log of the app's run).
// Prints what the page shows, an element a line ("me:", "agent:", "notice:"), then taps the last element of
// each tag named after the file (img, button) and prints the page's calls to the app ("app: {...}").
// Usage: node src/test/js/chatpage.js CALLS [img] [button]
var fs = require('fs'), vm = require('vm');

function Element(tag) {
  this.tagName = tag;
  this.childNodes = [];
  this.className = this.textContent = this.innerHTML = this.src = '';
}
Element.prototype.appendChild = function (child) {
  this.childNodes.push(child);
  return child;
};
Element.prototype.insertBefore = function (child, before) {
  var at = this.childNodes.indexOf(before);
  this.childNodes.splice(at < 0 ? this.childNodes.length : at, 0, child);
  return child;
};
Element.prototype.replaceChild = function (child, old) {
  this.childNodes[this.childNodes.indexOf(old)] = child;
  return old;
};
Object.defineProperty(Element.prototype, 'firstChild', {get: function () { return this.childNodes[0] || null; }});

var list = new Element('div'), calls = [];
var page = {
  document: {body: {scrollHeight: 0}, getElementById: function () { return list; },
    createElement: function (tag) { return new Element(tag); }},
  SCSSDKUI: {startSdkWork: function (json) { calls.push(json); }},
  scrollTo: function () {}
};
page.window = page;
vm.createContext(page);
var html = fs.readFileSync(__dirname + '/../../main/assets/smart-static-package/index.html', 'utf8');
vm.runInContext(html.substring(html.indexOf('<script>') + 8, html.indexOf('</script>')), page);
page.onload();
fs.readFileSync(process.argv[2], 'utf8').split('\n').forEach(function (line) {
  var at = line.indexOf('javascript:SCSSDK.');
  if (at >= 0) vm.runInContext(line.substring(at + 11), page);
});

var sides = {'m s': 'me', 'm r': 'agent', 'n': 'notice'}, all = [];
list.childNodes.forEach(function (div) {
  var parts = [div.textContent || div.innerHTML];
  div.childNodes.forEach(function (child) {
    all.push(child);
    parts.push(child.tagName === 'img' ? '[picture ' + child.src + ']' : '[' + child.textContent + ']');
  });
  console.log(sides[div.className] + ': ' + parts.join(' ').trim());
});
process.argv.slice(3).forEach(function (tag) {
  var tapped = all.filter(function (e) { return e.tagName === tag; }).pop();
  if (tapped) tapped.onclick();
});
calls.forEach(function (json) { console.log('app: ' + json); });
