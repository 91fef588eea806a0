{"cells":[{"thumb":"banner.png","rowWidth":768,"rowHeight":160,"layers":[
 {"id":30,"effectType":"StaticImage","frame":{"top":0,"left":0,"width":768,"height":160},"properties":{"image":"img/dropdown.png"}},
 {"id":31,"effectType":"Hyperlink","frame":{"top":40,"left":560,"width":160,"height":80},"properties":{"image":"img/back.png","target":"_self","url":"jump://10#1"}}
]}]}
